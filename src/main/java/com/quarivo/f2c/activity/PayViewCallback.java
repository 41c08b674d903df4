/*
 * Selection callback for the pay screen: closing finishes the activity, while select and change
 * events are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class PayViewCallback implements OnSelectListener {

	final PayActivity activity;

	PayViewCallback(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int position) {
	}

	@Override
	public void onChange(int position) {
	}

	@Override
	public void onClose() {
		// 关闭支付页面
		activity.finish();
	}

}
