/*
 * Makes the same resendMessage call by chat ID and local ID; playOrResend runs it on a new thread
 * for type 1 or 2 messages whose path is not a local file.
 */
package com.quarivo.f2c.chat;

import com.quarivo.f2c.messaging.ImManager;

class SendMessageRunnable implements Runnable {
    final MessageAdapter adapter;
    final ChatMessage message;

    SendMessageRunnable(MessageAdapter adapterRef, ChatMessage message) {
        this.adapter = adapterRef;
        this.message = message;
    }

    @Override
    public void run() {
        ImManager.getInstance().resendMessage(message.chatId, message.localId);
    }
}
