/*
 * Links the other-user page to the message service. On connect, it casts the binder to
 * MessageBinder and registers the activity under code 1. On disconnect, it calls bindListener with
 * code 2 and null, then drops the binder reference.
 */
package com.quarivo.f2c.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

class OtherInfoServiceConnection implements ServiceConnection {

    final OtherInfopage activity;

    OtherInfoServiceConnection(OtherInfopage otherinfopage) {
        activity = otherinfopage;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        activity.messageBinder = (MessageBinder)ibinder;
        activity.messageBinder.bindListener(1, activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        // Guarded so that a disconnect arriving after the reference was cleared does nothing.
        if(activity.messageBinder != null){
            activity.messageBinder.bindListener(2, null);
            activity.messageBinder = null;
        }
    }
}
