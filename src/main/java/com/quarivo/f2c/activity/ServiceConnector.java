/*
 * Binds the message activity to the messaging service. On connect it stores the binder and
 * registers the activity as listener 0 for the current peer. On disconnect it passes null for
 * listener 2 and drops the binder.
 */
package com.quarivo.f2c.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

/**
 * 服务接口
 */
class ServiceConnector implements ServiceConnection {
    final MessageActivity activity;

    ServiceConnector(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The null check lets a disconnect arrive with no connected binder without a
        // NullPointerException.
        if (activity.serviceBinder != null) {
            activity.serviceBinder.bindListener(2, null);
            activity.serviceBinder = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.serviceBinder = (MessageBinder) service;
        activity.serviceBinder.bindListenerWithName(0, activity, activity.peerUid);
    }
}
