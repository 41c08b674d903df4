/*
 * Listener that connects the chat input view's message and clear callbacks to the owning message
 * activity, which it keeps from construction.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.MessageListener;

/**
 * 聊天输入框监听
 */
class ChatInputListener implements MessageListener {
    final MessageActivity activity;

    ChatInputListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String content) {
    }

    @Override
    public void onClear() {
        if (activity.isGroup) {
        }
    }
}
