/*
 * Links HomePageFragment3 to the message service. On connect it stores the binder as a
 * MessageBinder and registers the fragment through bindListener with 1. On disconnect it calls
 * bindListener with 2 and null, then drops the reference.
 */
package com.quarivo.f2c.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

class HomeServiceConnection
    implements ServiceConnection
{
    final HomePageFragment3 fragment;

    HomeServiceConnection(HomePageFragment3 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
        // The binder must be a MessageBinder; any other type throws ClassCastException here.
        this.fragment.msgService = ((MessageBinder)binder);
        this.fragment.msgService.bindListener(1, this.fragment);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Cleanup runs only if a binder was stored, so a disconnect before connect does nothing.
        if (this.fragment.msgService != null) {
            this.fragment.msgService.bindListener(2, null);
            this.fragment.msgService = null;
        }
    }
}
