/*
 * Keeps the fragment's contactsLoader in step with the service binding. On connect it stores the
 * binder as a MessageBinder and registers the fragment; on disconnect it unregisters and clears
 * the reference. The cast relies on the bound service returning a MessageBinder.
 */
package com.quarivo.f2c.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

/**
 * Connects to the message service and registers the fragment as a listener.
 */
class RelationshipContactsServiceConnection implements ServiceConnection {
    final RelationshipContactsFragment owner;

    RelationshipContactsServiceConnection(RelationshipContactsFragment relationshipcontactsfragment) {
        owner = relationshipcontactsfragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // The binder is stored before bindListener is called, so the fragment can use
        // contactsLoader from the moment it is registered.
        owner.contactsLoader = (MessageBinder) ibinder;
        // Registered with code 1; when the service disconnects, code 2 with a null listener
        // unregisters it.
        owner.contactsLoader.bindListener(1, owner);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        // The null check keeps a disconnect from acting twice, or before the service was
        // connected.
        if (owner.contactsLoader != null) {
            owner.contactsLoader.bindListener(2, null);
            // Clearing the field lets fragment code test contactsLoader for null to see whether
            // the service can be used.
            owner.contactsLoader = null;
        }
    }

}
