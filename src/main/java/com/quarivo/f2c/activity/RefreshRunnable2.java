package com.quarivo.f2c.activity;

/**
 * Posted runnable that scrolls the chat to its newest message.
 */
class RefreshRunnable2 implements Runnable {
    final MessageActivity activity;

    RefreshRunnable2(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollToBottom();
    }
}
