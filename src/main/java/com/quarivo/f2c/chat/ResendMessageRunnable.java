/*
 * Asks ImManager to resend one message by its chat ID and local ID; playOrResend runs it on a new
 * thread for message types other than 1 and 2.
 */
package com.quarivo.f2c.chat;

import com.quarivo.f2c.messaging.ImManager;

class ResendMessageRunnable implements Runnable {
    final MessageAdapter adapter;
    final ChatMessage message;

    ResendMessageRunnable(MessageAdapter adapterRef, ChatMessage message) {
        this.adapter = adapterRef;
        this.message = message;
    }

    @Override
    public void run() {
        ImManager.getInstance().resendMessage(message.chatId, message.localId);
    }
}
