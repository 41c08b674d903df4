/*
 * Handles the two payment options of the pay screen and ignores taps that DensityUtils reports as
 * fast repeats. The pay_wechat option starts an order screen built from the amount, batch number
 * and overseas flag. The pay_alipay option shows a loading dialog and runs the activity's
 * submitPayment on a new thread.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.OrderUtils;
import com.quarivo.f2c.view.LoadingDialog;

/**
 * 页面中控件的点击事件
 *
 */
class PayClickListener implements View.OnClickListener {

	final PayActivity activity;

	PayClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_wechat:
			if (!DensityUtils.isFastDoubleClick()) {
				Intent intent = OrderUtils.createOrderIntentWeb(activity,
						activity.money, activity.orderBatchNum, String.valueOf(activity.overseas));
				// Request code 40 identifies this screen's result when it returns to the activity.
				activity.startActivityForResult(intent, 40);
			}
			break;
		case R.id.pay_alipay:
			if (!DensityUtils.isFastDoubleClick()) {
				// The dialog is created on the first tap and reused, and shown again, on later
				// taps.
				if (activity.loadingDialog == null) {
					activity.loadingDialog = new LoadingDialog(activity);
					activity.loadingDialog.show();
				} else {
					activity.loadingDialog.show();
				}
				new Thread(new PayClickRunnable(this)).start();
			}
			break;
		}
	}

}
