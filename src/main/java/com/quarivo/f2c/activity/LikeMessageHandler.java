/*
 * Shows toasts for the outcome codes posted by LikeDeleteCallback: 5 after a successful delete and
 * 6 after a failure.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class LikeMessageHandler extends Handler {
	final LikeMerchandise activity;

	LikeMessageHandler(LikeMerchandise activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5:
			ToastUtils.show(activity.context, R.string.delete_cancle);
			break;
		case 6:
			ToastUtils.show(activity.context, R.string.delete_collect_fail);
		}
	}
}
