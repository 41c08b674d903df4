/*
 * Posted to the UI thread, it copies a message's byte counts into the row's progress bar and hides
 * the bar once complete.
 */
package com.quarivo.f2c.h.message;

import android.view.View;

import com.quarivo.f2c.chat.ChatMessage;

class ProgressUpdater implements Runnable {
    final ChatMessage item;
    final MessageItemView view;
    ProgressUpdater(MessageItemView view, ChatMessage item) {
        this.view = view;
        this.item = item;
    }
    public void run() {
        view.progressBar.setMax((int)item.bytesTotal);
        view.progressBar.setProgress((int)item.bytesDone);
        // The bar is hidden when bytesDone reaches or passes bytesTotal.
        if (item.bytesDone >= item.bytesTotal) {
            view.progressBar.setVisibility(View.GONE);
        }
    }
}
