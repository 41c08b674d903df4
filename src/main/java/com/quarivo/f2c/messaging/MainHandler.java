package com.quarivo.f2c.messaging;

import android.os.Handler;
import android.os.Looper;

/**
 * ImManager's handler on the main thread.
 */
class MainHandler extends Handler {

    final ImManager manager;

    MainHandler(ImManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }
}
