/*
 * Loads the message history, then sends message 11 to the activity's handler, but only after
 * loadHistory has returned.
 */
package com.quarivo.f2c.activity;

class MessageRefreshRunnable implements Runnable {
    final MessageActivity messageActivity;
    
    MessageRefreshRunnable(MessageActivity messageActivity) {
        this.messageActivity = messageActivity;
    }
    
    @Override
    public void run() {
        messageActivity.loadHistory();
        messageActivity.handler.sendEmptyMessage(11);
    }
}
