/*
 * Sets loaded to true only for result code 1 on a reply with a non-negative channel. It shows the
 * confirm dialog when share info is already present; the info callback handles the other arrival
 * order.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;

class NonDeliveryShareSwitchCallback
		implements RequestListener {

	final NonDeliveryActivity activity;

	NonDeliveryShareSwitchCallback(final NonDeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result != null) {
			ShareInfo resultInfo = (ShareInfo) params.result;
			if (resultInfo.channel >= 0) {
				activity.loaded = resultInfo.resultCode == 1;
				if (activity.shareInfo != null && activity.loaded) {
					activity.showConfirmDialog();
				}
			}
		}
	}
}
