/*
 * Opens a message's popup menu on long press unless selection mode is already on, which it judges
 * by whether the first message is selected. It records the pressed message as selectedMessage,
 * runs the long-press feedback, and returns true so the press is consumed in either case.
 */
package com.quarivo.f2c.chat;

import android.view.View;

import com.quarivo.f2c.ui.utils.DensityUtils;

class MessageLongClickListener implements View.OnLongClickListener {
    final MessageAdapter adapter;

    MessageLongClickListener(MessageAdapter adapterRef) {
        this.adapter = adapterRef;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.messages.get(0) == null || !((ChatMessage) adapter.messages.get(0)).selected) {
            ChatMessage msg = (ChatMessage) view.getTag();
            adapter.selectedMessage = msg;
            DensityUtils.performLongClickFeedback(view);
            adapter.showMessageMenu(msg);
        }
        return true;
    }
}
