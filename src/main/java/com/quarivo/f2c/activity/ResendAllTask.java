/*
 * Background task that resends every message in the activity's chosen list, through the send
 * method that fits each message's content type. It pauses briefly between sends.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.chat.ChatMessage;

class ResendAllTask implements Runnable {
    final MessageActivity activity;

    ResendAllTask(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.choosedList.size(); i++) {
            ChatMessage entity = (ChatMessage) activity.choosedList.get(i);
            activity.sendByType(entity.contentType, entity, entity.content, true);
            // A 50 ms gap separates sends. If interrupted, the stack is printed and the loop goes
            // on to the next message.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The chosen list is dropped once all messages are sent, so this task must not run again
        // until a new list is set.
        activity.choosedList = null;
    }
}
