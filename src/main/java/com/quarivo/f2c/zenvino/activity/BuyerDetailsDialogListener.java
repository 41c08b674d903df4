/*
 * Closes BuyerDetailsAcitity from its title bar. It reports RESULT_OK to the caller only when
 * buyer.changed is set, and the select and change events do nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;

import com.quarivo.f2c.view.OnSelectListener;

/** Action listener that closes the page. */
class BuyerDetailsDialogListener implements OnSelectListener {

	final BuyerDetailsAcitity owner;

	BuyerDetailsDialogListener(BuyerDetailsAcitity activity) {
		owner = activity;
	}

	@Override
	public void onClose() {
		if (owner.buyer.changed) {
			owner.setResult(Activity.RESULT_OK);
		}

		owner.finish();
	}

	@Override
	public void onSelect(int which) {
	}

	@Override
	public void onChange(int which) {
	}
}
