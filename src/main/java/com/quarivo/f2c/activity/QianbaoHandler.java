/*
 * Maps messages for the wallet payment screen to UI actions, running on the thread whose looper it
 * uses: payment done, payment page ready to start the countdown, payment failed, and order failed.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.widget.ToastUtils;

class QianbaoHandler extends Handler {
	final WebViewQianbaoActivity activity;

	QianbaoHandler(WebViewQianbaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 100 ends the screen with RESULT_OK after logging the success event.
		case 100:
			ToastUtils.show(activity, R.string.prompt_pay_comp);
			activity.setResult(Activity.RESULT_OK);
			// 钱包支付完成，统计一下
			AnalyticsHelper.onEvent(activity, "qianbao_pay_success",
					"qianbao");
			activity.finish();
			break;
		// Code 120 shows the tip, dismisses the payment controller's progress dialog and starts
		// the countdown, so that dialog must already exist.
		case 120:
			activity.tipText.setVisibility(View.VISIBLE);
			activity.payWebController.progressDialog.dismiss();
			activity.startCountdown();
			break;
		// Codes -100 and -101 show different failure texts, and both close the screen without
		// setting a result.
		case -100:
			ToastUtils.show(activity, R.string.prompt_pay_failed);
			activity.finish();
			break;
		case -101:
			ToastUtils.show(activity, R.string.info_order_fail);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
