/*
 * Receives the server's order string for payment. With a result, it reads the data field from the
 * JSON, hides the loading dialog if it is showing, and starts the pay task with that string. With
 * no result, it shows a pay error.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

class PayResultCallback implements RequestListener {

	final PayActivity activity;

	PayResultCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result != null) {
			// optString returns an empty string when data is absent, so the pay task still starts.
			String orderInfo = ((Extra) params.result).json.optString("data")
					.toString();
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.startPayTask(orderInfo, activity);
		} else {
			ToastUtils.show(activity, R.string.pay_error);
			activity.loadingDialog.dismiss();
		}
	}

}
