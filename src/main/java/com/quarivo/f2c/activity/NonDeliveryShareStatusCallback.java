/*
 * On a share status reply with a non-negative channel, copies mode 1 or 2 into the activity's
 * dialogType and sends the order action for the current order and the stored user id as a string.
 * Any other mode stops without sending.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.share.ShareInfo;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class NonDeliveryShareStatusCallback
		implements RequestListener {

	final NonDeliveryActivity activity;

	NonDeliveryShareStatusCallback(final NonDeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result != null) {
			ShareInfo resultInfo = (ShareInfo) params.result;
			if (resultInfo.channel >= 0) {
				if (resultInfo.mode == 1) {
					activity.dialogType = 1;
				} else if (resultInfo.mode == 2) {
					activity.dialogType = 2;
				} else {
					return;
				}
				String userId = "" + PreferenceStore.getUserId();
				activity.sendOrderAction(activity.orderId, userId);
			}
		}
	}
}
