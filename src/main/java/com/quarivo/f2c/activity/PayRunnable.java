/*
 * Runs the Alipay PayTask with the prepared order string on the current thread. It posts the
 * returned result string to the activity's timerHandler with what set to 10, the code PayHandler
 * reads as a payment result.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

	final PayActivity activity;
	final String payInfo;

	PayRunnable(PayActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(payInfo);

		Message msg = new Message();
		msg.what = 10;
		msg.obj = result;
		activity.timerHandler.sendMessage(msg);
	}

}
