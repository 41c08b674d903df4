/*
 * Links AddressBookActivity to the message service. On connect it stores the binder on the
 * activity and registers the activity as listener with mode 1. On disconnect it sends mode 2 with
 * a null listener and clears the reference.
 */
package com.quarivo.f2c.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

/**
 * 同消息服务相关的接口
 * 
 */
class AddressBookServiceConnection implements ServiceConnection {

	final AddressBookActivity activity;

	AddressBookServiceConnection(AddressBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast expects the bound service's binder to be a MessageBinder.
		activity.serviceClient = (MessageBinder) service;
		// 听取服务
		activity.serviceClient.bindListener(1, activity);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (activity.serviceClient != null) {
			activity.serviceClient.bindListener(2, null);
			activity.serviceClient = null;
		}
	}
}
