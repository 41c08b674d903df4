/*
 * Bound to the main looper, so ImManager.initSdk runs on the main thread no matter which thread
 * sends the message; any other message code is ignored.
 */
package com.quarivo.f2c.messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * ImManager's handler on the main thread.
 */
class MainHandler extends Handler {

    final ImManager manager;

    MainHandler(ImManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    /** what 1: InitTask has looked up the IM server; the SDK is set up. */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            manager.initSdk();
        }
    }
}
