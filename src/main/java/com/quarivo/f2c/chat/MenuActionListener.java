/*
 * Carries out the choice made in a message's long-press popup, identified by the item id, which is
 * the same string resource as its label. It copies the adapter's copyText, enters forward or
 * multi-share selection and notifies the adapter's listener, or resends the message the menu was
 * opened for.
 */
package com.quarivo.f2c.chat;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.ItemSelectListener;
import com.quarivo.f2c.view.PopupMenuItem;

class MenuActionListener implements ItemSelectListener {
    final MessageAdapter adapter;
    final ChatMessage message;

    MenuActionListener(MessageAdapter adapterRef, ChatMessage message) {
        this.adapter = adapterRef;
        this.message = message;
    }

    @Override
    public void onSelect(PopupMenuItem item) {
        switch (item.getId()) {
            case R.string.menu_copy:
                // showMessageMenu sets copyText only for text messages, which are also the only
                // ones offered the copy item.
                if (!TextUtils.isEmpty(adapter.copyText)) {
                    // Before Honeycomb only the older text ClipboardManager exists, so the
                    // ClipData API is used only from that level up.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) adapter.activity
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, adapter.copyText));
                    } else {
                        ClipboardManager clipboard = (ClipboardManager) adapter.activity
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(adapter.copyText);
                    }
                }
                break;
            case R.string.menu_forward:
                // Forwarding first ticks every message except content type 2 and redraws, then
                // reports action 2; multi-share below ticks every message and reports action 1.
                adapter.markMessagesRead(2);
                adapter.listener.onActionSelected(2);
                break;
            case R.string.menu_multi_share:
                adapter.markMessagesRead(1);
                adapter.listener.onActionSelected(1);
                break;
            case R.string.resend:
                adapter.playOrResend(message);
                break;
        }
    }
}
