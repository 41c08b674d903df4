/*
 * Turns payment result strings into feedback. Code 10 parses the result, then calls onPaySuccess
 * for status 9000 or otherwise shows the memo. Code 20 always shows the memo, and other codes are
 * ignored.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.mould.types.PayResult;
import com.quarivo.f2c.widget.ToastUtils;

class PayHandler extends Handler {

	final PayActivity activity;

	PayHandler(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10: {
			// msg.obj must hold the raw result string; PayRunnable posts exactly such a message
			// with code 10.
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if ("9000".equals(resultStatus)) {
				activity.onPaySuccess();
			} else {
				ToastUtils.show(
						activity,
						payResult.getMemo());
			}
			break;
		}
		case 20: {
			PayResult payResult = new PayResult((String) msg.obj);
			ToastUtils.show(activity, payResult.getMemo());
			break;
		}
		default:
			break;
		}
	};

}
