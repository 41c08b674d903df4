/*
 * Registers the praise friend activity with a MessageBinder service once the service is bound, and
 * deregisters it on disconnect.
 */
package com.quarivo.f2c.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

class PraiseFriendServiceConnection implements ServiceConnection {
	final PraiseFriendActivity activity;

	PraiseFriendServiceConnection(PraiseFriendActivity activity) {
		this.activity = activity;
	}

	private MessageBinder service;

	@Override
	public void onServiceConnected(ComponentName name, IBinder o) {
		// 获取服务对象
		service = (MessageBinder) o;
		// Connecting passes 1 with the activity. Disconnecting passes 2 with null and drops the
		// reference, but only when a service was held.
		service.bindListener(1, activity);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (service != null) {
			service.bindListener(2, null);
			service = null;
		}
	}

}
