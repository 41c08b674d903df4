/*
 * Links HomePageFragment4 to the message service. On connection the binder is kept in
 * messageHelper and the fragment is registered through bindListener with code 1. On disconnection,
 * bindListener is called with code 2 and a null listener, and the reference is cleared.
 */
package com.quarivo.f2c.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

class HomeServiceConnection2 implements ServiceConnection {
    final HomePageFragment4 fragment;

    HomeServiceConnection2(HomePageFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        fragment.messageHelper = (MessageBinder) service;
        fragment.messageHelper.bindListener(1, fragment);
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        // The null check makes a disconnect without an earlier connection a no-op.
        if (fragment.messageHelper != null) {
            fragment.messageHelper.bindListener(2, null);
            fragment.messageHelper = null;
        }
    }
}
