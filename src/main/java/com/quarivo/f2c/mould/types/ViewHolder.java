/*
 * Serializable holder for a ChatMessage, a long-click listener and a byte array, exposed through
 * getters only.
 */
package com.quarivo.f2c.mould.types;

import android.view.View;

import com.quarivo.f2c.chat.ChatMessage;

import java.io.Serializable;

public class ViewHolder implements Serializable {

    private ChatMessage handler;
    private View.OnLongClickListener longClickListener;
    /**
     * No method in this class sets these fields, so they stay null unless set another way.
     */
    private byte[] data;

    public ChatMessage getHandler() {
        return handler;
    }

    public byte[] getData() {
        // Returns the stored array itself, so changes by the caller show in this holder.
        return data;
    }

    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }
}
