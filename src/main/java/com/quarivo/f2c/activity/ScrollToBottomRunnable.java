/*
 * Runnable that calls MessageActivity.scrollToBottom when the posted task runs.
 */
package com.quarivo.f2c.activity;

/**
 * Posted runnable that scrolls the chat to its newest message.
 */
class ScrollToBottomRunnable implements Runnable {
    final MessageActivity activity;

    ScrollToBottomRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollToBottom();
    }
}
