/*
 * Registers the detail screen as a listener on the bound message service when it connects and
 * clears that listener on disconnect, keeping the binder only while connected.
 */
package com.quarivo.f2c.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

class DetailServiceConnection implements ServiceConnection
{
	private MessageBinder service;

	final HomepageUserStatusDetail detail;

	DetailServiceConnection(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder iservice)
	{
		service = (MessageBinder) iservice;
		// 注册监听
		service.bindListener(1, detail);
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		// The null check makes a disconnect without a prior connection a no-op.
		if (null != service)
		{
			// 清除监听
			service.bindListener(2, null);
			service = null;
		}
	}
}
