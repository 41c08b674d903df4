/*
 * Tracks the activity's binding to the message service. On connect, the binder is kept as
 * msgServiceCallback and bindListener is called with 1 and the activity. On disconnect,
 * bindListener gets 2 and null and the field is cleared.
 */
package com.quarivo.f2c.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

class HomeServiceConnection implements ServiceConnection {
	final HomeActivity activity;
	
	HomeServiceConnection(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		// The null check makes a repeated disconnect do nothing.
		if (activity.msgServiceCallback != null) {
			activity.msgServiceCallback.bindListener(2, null);
			activity.msgServiceCallback = null;
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.msgServiceCallback = (MessageBinder) service;
		activity.msgServiceCallback.bindListener(
				1, activity);
	}
}
