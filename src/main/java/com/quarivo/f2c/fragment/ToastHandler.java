/*
 * Shows a toast on the activity of MyhomeFragment1 for messages sent to it: what 7 shows
 * action_complete, what 8 shows action_failed, and any other code is ignored.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * @ClassName ToastHandler
 */
class ToastHandler extends Handler {

	final MyhomeFragment1 owner;
	
	ToastHandler(MyhomeFragment1 f) {
		owner = f;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 7:
			ToastUtils.show(owner.getActivity(), R.string.action_complete);
			break;
		case 8:
			ToastUtils.show(owner.getActivity(), R.string.action_failed);
			break;
			
		default:
			break;
		}
	}
	
}
