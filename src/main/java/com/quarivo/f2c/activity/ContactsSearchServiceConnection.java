/*
 * Links ContactsSearchActivity to the bound message service. On connection it stores the
 * MessageBinder, registers the activity as listener with code 1, and shows progress. On
 * disconnection it calls bindListener(2, null) and clears the stored binder.
 */
package com.quarivo.f2c.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

class ContactsSearchServiceConnection implements ServiceConnection {
    final ContactsSearchActivity owner;

    ContactsSearchServiceConnection(ContactsSearchActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.serviceBinder = (MessageBinder) service;
        owner.serviceBinder.bindListener(1, owner);
        owner.showProgress();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The null check makes a disconnect without an earlier connection a no-op.
        if (owner.serviceBinder != null) {
            owner.serviceBinder.bindListener(2, null);
            owner.serviceBinder = null;
        }
    }
}
