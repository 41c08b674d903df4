/*
 * Background task that resends one message by converting it to SDK message parameters and sending
 * it with the activity's current message type.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.messaging.ImManager;

class ResendMessageTask implements Runnable {
    final MessageActivity activity;
    final ChatMessage message;

    ResendMessageTask(MessageActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ImManager.getInstance().sendMessage(ImManager.toMessageParams(message), activity.msgType);
    }
}
