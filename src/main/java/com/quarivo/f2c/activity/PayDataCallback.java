package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderDetail;

class PayDataCallback implements RequestListener {

	final PayActivity activity;

	PayDataCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result != null) {
			activity.orderInfo = (OrderDetail) params.result;
			activity.orderId = activity.orderInfo.id;
			// Throws if the pay limit time is not numeric. The value is divided by 1000 for
			// display, so it is taken to be in milliseconds.
			activity.countdownSeconds = Long
					.parseLong(activity.orderInfo.payLimitTime);
			if (activity.countdownSeconds > 0) {
				activity.countdownText = String.format(activity
						.formatCountdown(activity.countdownSeconds / 1000));
				activity.payButton.setText(activity.countdownText);
			} else {
				// When time is up, both payment methods stop taking clicks.
				activity.payButton.setText(R.string.pay_timeout);
				activity.payWechatLayout.setClickable(false);
				activity.payAlipayLayout.setClickable(false);
			}
		}
	}

}
