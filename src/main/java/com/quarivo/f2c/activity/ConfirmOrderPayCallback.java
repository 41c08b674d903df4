/*
 * Handles the order-submission response by first dismissing the loading dialog. On success it
 * shows a toast, calls the toggle listener with reload true and opens the user's orders; otherwise
 * it toasts an unexpected error.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemInfo;
import com.quarivo.f2c.widget.ToastUtils;

class ConfirmOrderPayCallback implements RequestListener {
	final ConfirmOrderController owner;

	ConfirmOrderPayCallback(ConfirmOrderController owner) {
		this.owner = owner;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}

		// Success is signalled by the result's iconUrl being "1". A missing params or result
		// counts as failure.
		if (params != null && params.result != null && "1".equals(((ItemInfo) params.result).iconUrl)) {
			if (owner.activity != null) {
				ToastUtils.show(owner.activity, R.string.submit_suc);
				if (owner.listener != null) {
					owner.listener.onToggle(true);
				}
				owner.openMyOrders();
			}
		} else {
			if (owner.activity != null) {
				ToastUtils.show(owner.activity, R.string.unexpected_err);
			}
		}
	}

}
