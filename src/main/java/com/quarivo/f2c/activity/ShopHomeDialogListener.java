/*
 * Dialog listener for ShopHomeActivity: closing finishes the activity, a change to index 1 calls
 * toggle, and select does nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ShopHomeDialogListener implements OnSelectListener {

	final ShopHomeActivity activity;

	ShopHomeDialogListener(ShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int index) {
	}

	@Override
	public void onChange(int index) {
		if (index == 1) {
			activity.toggle();
		}
	}
}
