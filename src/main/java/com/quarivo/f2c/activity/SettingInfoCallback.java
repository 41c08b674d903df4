/*
 * Handles the result of the settings request. A null result shows a network failure toast;
 * otherwise the CoResult is kept on the activity and its status is forwarded to SettingHandler.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.parser.CoResult;
import com.quarivo.f2c.widget.ToastUtils;

class SettingInfoCallback implements RequestListener {

	final SettingActivity activity;

	SettingInfoCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result == null) {
			ToastUtils.show(activity, R.string.network_failure);
		} else {
			// Stored before sending, because the handler reads requestTask when it handles the
			// message.
			activity.requestTask = (CoResult) params.result;
			activity.handler.sendEmptyMessage(activity.requestTask.status);
		}
	}
}
