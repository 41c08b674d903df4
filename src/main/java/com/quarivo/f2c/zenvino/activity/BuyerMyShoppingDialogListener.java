/*
 * Finishes the BuyerMyZenviNo screen on close. Select and change events are ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

/** Action listener that closes the page. */
class BuyerMyShoppingDialogListener implements OnSelectListener {

	final BuyerMyZenviNo owner;

	BuyerMyShoppingDialogListener(BuyerMyZenviNo spree) {
		owner = spree;
	}

	@Override
	public void onClose() {
		owner.finish();
	}

	@Override
	public void onSelect(int which) {
	}

	@Override
	public void onChange(int which) {
	}
}
