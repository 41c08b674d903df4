/*
 * Handles the payment status query for WebViewActivity, ending the screen with RESULT_OK and a
 * success event on code 0, and otherwise with a failure toast.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.PayResultStatus;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.widget.ToastUtils;

class WebPayListener implements RequestListener {
	final WebViewActivity activity;

	WebPayListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams result) {
		// Success requires a non-null result whose PayResultStatus code is 0; a null response
		// counts as failure, and the screen closes either way.
		if (result != null && result.result != null
				&& ((PayResultStatus) result.result).code == 0) {
			ToastUtils.show(activity, R.string.prompt_pay_comp);
			activity.setResult(Activity.RESULT_OK);

			AnalyticsHelper.onEvent(activity, "order_pay_success",
					"tenpayQuery");

			activity.finish();
		} else {
			ToastUtils.show(activity, R.string.prompt_pay_failed);
			activity.finish();
		}
	}
}
