/*
 * Receives the index-number reply requested by refreshUserInfo, passes it to the activity's
 * handleMould and forwards a positive count to the manager's countListener.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.MouldResult;

class UserStateCallback implements RequestListener {
	final UserSessionManager manager;
	final Context context;

	UserStateCallback(UserSessionManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (context != null && params != null && params.result != null) {
			MouldResult result = ((MouldResult) params.result);
			((BaseActivity) context).handleMould(result);
			// A count of 0 or less, or a missing listener, skips the notification.
			if (result.count > 0 && manager.countListener != null) {
				manager.countListener.onValue(result.count);
			}
		}
	}
}
