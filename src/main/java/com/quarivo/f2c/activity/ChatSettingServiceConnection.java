/*
 * Links ChatSettingActivity to the message service. On connect it stores the binder as
 * activity.groupService and registers the activity through bindListenerWithName(1, activity, "").
 * On disconnect it calls bindListener(2, null) and drops the reference.
 */
package com.quarivo.f2c.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

class ChatSettingServiceConnection implements ServiceConnection {
	final ChatSettingActivity activity;

	ChatSettingServiceConnection(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.groupService = (MessageBinder) service;
		activity.groupService.bindListenerWithName(1, activity, "");
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		// The null check makes a repeated disconnect a no-op.
		if (activity.groupService != null) {
			activity.groupService.bindListener(2, null);
			activity.groupService = null;
		}
	}
}
