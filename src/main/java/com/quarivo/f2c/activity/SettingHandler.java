/*
 * Turns the status code of a settings request, sent by SettingInfoCallback, into a UI action. Code
 * 1 opens Softwareupdate with the result attached as "INFO"; every other code shows a toast.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

@SuppressLint("HandlerLeak")
class SettingHandler extends Handler {

	final SettingActivity activity;

	SettingHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(activity.context, Softwareupdate.class);
			// requestTask holds the CoResult that SettingInfoCallback stored just before sending
			// this message.
			intent.putExtra("INFO", activity.requestTask);
			activity.startActivity(intent);
			break;
		case -1:
			// -1 means the user cancelled.
			ToastUtils.show(activity, R.string.cancelled_by_user);
			break;
		case 4:
			// Shows the message that came back with the result.
			ToastUtils.show(activity, activity.requestTask.message);
			break;
		case 2:
			ToastUtils.show(activity, R.string.network_failure);
			break;
		// Unknown codes fall back to the network failure text, the same as code 2.
		default:
			ToastUtils.show(activity, R.string.network_failure);
			break;
		}
	};
}
