/*
 * Background task that deletes a given set of messages. Each one is removed from IM storage and
 * from the activity's list, and a type-2 message also loses its downloaded file. It then notifies
 * the activity's handler once.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.messaging.ImManager;

import java.io.File;
import java.util.List;

class DeleteMessagesTask implements Runnable {
    final MessageActivity activity;
    final List messages;

    /**
     * @param messages 要删除的消息
     */
    DeleteMessagesTask(MessageActivity activity, List messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void run() {
        for (int i = 0; i < messages.size(); i++) {
            ImManager.getInstance().deleteMessage(((ChatMessage) messages.get(i)).chatId, ((ChatMessage) messages.get(i)).localId);
            // Removes by equality from the activity's shared list. This list is touched on this
            // task's thread.
            activity.messages.remove(messages.get(i));
            // Content type 2 is the case that owns a local file at downloadPath, which is deleted
            // along with the record.
            if (((ChatMessage) messages.get(i)).contentType == 2) {
                File icon = new File(((ChatMessage) messages.get(i)).downloadPath);
                if (icon != null && icon.exists())
                    icon.delete();
            }
        }
        // Sent once, after every message is processed, so the handler refreshes a single time for
        // the whole batch.
        activity.handler.sendEmptyMessage(10);
    }
}
