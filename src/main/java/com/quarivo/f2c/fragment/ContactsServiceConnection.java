/*
 * Connects ContactsFragment to the messaging service. On connect, the binder is kept as
 * fragment.serviceConnector and the fragment is registered through bindListener with code 1. On
 * disconnect, bindListener is called with code 2 and a null listener, and the reference is
 * cleared.
 */
package com.quarivo.f2c.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

class ContactsServiceConnection implements ServiceConnection
{
    final ContactsFragment fragment;

    ContactsServiceConnection(ContactsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
        fragment.serviceConnector = (MessageBinder) binder;
        fragment.serviceConnector.bindListener(1, fragment);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // The null check makes a disconnect without an earlier connect do nothing.
        if (fragment.serviceConnector != null)
        {
            fragment.serviceConnector.bindListener(2, null);
            fragment.serviceConnector = null;
        }
    }
}
