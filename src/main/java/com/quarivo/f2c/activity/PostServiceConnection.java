/*
 * Keeps host.serviceHandle in step with the bound service. On connect it stores the binder cast to
 * MessageBinder and registers the host through bindListener with argument 1. On disconnect it
 * calls bindListener with 2 and null, then clears the handle.
 */
package com.quarivo.f2c.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

class PostServiceConnection implements ServiceConnection {
    final CommunityPostDetail host;

    PostServiceConnection(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        host.serviceHandle = (MessageBinder) service;
        host.serviceHandle.bindListener(1, host);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The null check turns a disconnect without an earlier connect into a no-op.
        if (host.serviceHandle != null) {
            host.serviceHandle.bindListener(2, null);
            host.serviceHandle = null;
        }
    }
}
