/*
 * Receiver for the home screen's app commands. "EXIT" unregisters activity.exitReceiver and
 * finishes the activity. "RELOGIN" calls reloginIfNeeded only when FileUtils2 reports the app in
 * the foreground. Other actions are ignored.
 */
package com.quarivo.f2c.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarivo.f2c.ui.utils.FileUtils2;

class HomeBroadcastReceiver extends BroadcastReceiver {
	final HomeActivity activity;
	
	HomeBroadcastReceiver(HomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("EXIT")) {
			activity.unregisterReceiver(activity.exitReceiver);
			activity.finish();
		} else if (action.equals("RELOGIN")) {
			if (FileUtils2.isAppInForeground(activity
					.getApplicationContext())) {
				activity.reloginIfNeeded();
			}
		}
	}
}
