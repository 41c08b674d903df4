/*
 * Stores the share info from a reply with a non-negative channel. It shows the confirm dialog if
 * the switch reply already set loaded; the switch callback covers the opposite arrival order, so
 * the dialog appears once both replies are in.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;

class NonDeliveryShareInfoCallback
		implements RequestListener {

	final NonDeliveryActivity activity;

	NonDeliveryShareInfoCallback(final NonDeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result != null) {
			ShareInfo resultInfo = (ShareInfo) params.result;
			if (resultInfo.channel >= 0 && params.result != null) {
				activity.shareInfo = resultInfo;
				if (activity.shareInfo != null && activity.loaded) {
					activity.showConfirmDialog();
				}
			}
		}
	}
}
