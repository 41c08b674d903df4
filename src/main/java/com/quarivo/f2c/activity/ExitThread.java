/*
 * Clears the image loader's memory cache on its own thread when started with start(), keeping that
 * work off the thread that starts it.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

/**
 * Started when the chat screen finishes: frees the images it loaded off the UI thread.
 */
class ExitThread extends Thread {
    final MessageActivity activity;

    ExitThread(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageLoaderHelper.clearMemoryCache();
    }
}
