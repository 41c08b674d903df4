/*
 * Handles the reply to an order status update. A result whose iconUrl is "1" shows a success
 * toast, returns RESULT_OK to the caller and finishes the activity. Any other result shows a
 * comment error, and a missing reply shows a server error.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemInfo;
import com.quarivo.f2c.widget.ToastUtils;

class OrderDetailsResultCallback
		implements RequestListener {

	final OrderDetailsActivity activity;

	OrderDetailsResultCallback(final OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params != null && params.result != null) {
			ItemInfo result = (ItemInfo) params.result;
			if ("1".equals(result.iconUrl)) {
				ToastUtils.show(activity, R.string.order_status_updated);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				ToastUtils.show(activity, R.string.err_customer_comment);
			}
		} else {
			ToastUtils.show(activity, R.string.member_upload_error_server);
		}
	}
}
