/*
 * Handles the title-bar close in the wallet payment screen: while a payment is in progress it
 * triggers the result click and warns that payment was given up, and otherwise it warns and
 * leaves.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.widget.ToastUtils;

class QianbaoCallback implements OnSelectListener {
	final WebViewQianbaoActivity activity;

	QianbaoCallback(WebViewQianbaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(int position) {
	}
	
	@Override
	public void onClose() {
		// Leaving is blocked while payInProgress is true; the result click runs instead and the
		// activity stays open.
		if (WebViewQianbaoActivity.payInProgress) {
			activity.payWebController.triggerResultClick();
			ToastUtils.show(activity, R.string.prompt_pay_give_up);
		} else {
			ToastUtils.show(activity, R.string.warning_exit);
			activity.finish();
		}
	}

	@Override
	public void onSelect(int position) {
	}
}
