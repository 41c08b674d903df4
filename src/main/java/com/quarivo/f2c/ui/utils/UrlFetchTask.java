/*
 * Runnable that fetches a URL's bytes on its own thread and posts them to the handler as message
 * 2014; failures are only printed.
 */
package com.quarivo.f2c.ui.utils;

import android.os.Handler;

import java.net.URL;

final class UrlFetchTask implements Runnable {
    final String url;
    final Handler handler;

    UrlFetchTask(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Blocking network read, so run must stay off the main thread.
            byte[] bytes = FileUtils.readStreamToBytes(new URL(url).openConnection().getInputStream());
            if (handler != null) {
                handler.obtainMessage(2014, bytes).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
