/*
 * Runnable that Tracker posts to its worker thread; running it passes the stored context and
 * screen name to PageRequestManager.recordRequest.
 */
package com.quarivo.f2c.net;

import android.content.Context;

final class ScreenTask implements Runnable {
    final Context context;
    final String screenName;

    ScreenTask(Context context, String screenName) {
        this.context = context;
        this.screenName = screenName;
    }

    @Override
    public void run() {
        PageRequestManager.getInstance().recordRequest(context, screenName);
    }
}
