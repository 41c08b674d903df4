/*
 * Handles the server's answer to the stop-sales request from SPBuyerProDetailNew, reading
 * params.result as a Status.
 */
package com.quarivo.f2c.zenvino.activity;

import android.graphics.Color;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Answer to the confirmed stop of sales: on success the action button is greyed out and the
 * result handed back on finish says the goods stopped selling.
 */
class BuyerProDetailNewSubmitCallback implements RequestListener {

	final SPBuyerProDetailNew activity;
	
	BuyerProDetailNewSubmitCallback(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		// Success needs a non-null answer whose code is zero or more. A null params, a null result
		// or a negative code shows the error toast and changes nothing. Once set, stopSell is
		// never cleared here, and the disabled grey button keeps the request from being sent
		// again.
		if (params != null && params.result != null && ((Status) params.result).code >= 0) {
			activity.stopSell = true;
			activity.actionView.setEnabled(false);
			activity.actionView.setTextColor(Color.GRAY);
			ToastUtils.show(activity, R.string.save_success);
		} else {
			ToastUtils.show(activity, R.string.error_operate);
		}
	}
}
