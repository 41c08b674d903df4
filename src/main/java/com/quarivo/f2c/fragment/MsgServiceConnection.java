/*
 * Binds MsgCenterFragment to the message service. On connect it stores the binder and registers
 * the fragment as listener with code 1. On disconnect it calls bindListener with code 2 and null,
 * then drops the binder.
 */
package com.quarivo.f2c.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

class MsgServiceConnection implements ServiceConnection
{
    final MsgCenterFragment fragment;
    
    MsgServiceConnection(MsgCenterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override public void onServiceConnected(ComponentName name, IBinder service)
    {
        // The IBinder from the service must be a MessageBinder or this cast throws
        // ClassCastException.
        fragment.messageBinder = (MessageBinder) service;
        fragment.messageBinder.bindListener(1, fragment);
    }
    
    @Override public void onServiceDisconnected(ComponentName name)
    {
        // The null check makes a disconnect with no stored binder do nothing.
        if (fragment.messageBinder != null)
        {
            fragment.messageBinder.bindListener(2,
                                                null);
            fragment.messageBinder = null;
        }
    }
}
