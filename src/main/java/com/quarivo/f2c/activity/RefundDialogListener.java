/*
 * Dialog listener for RefundActivity that finishes the activity when the dialog closes and ignores
 * select and change events.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class RefundDialogListener implements OnSelectListener {
	final RefundActivity activity;

	RefundDialogListener(RefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onChange(int index) {
	}
}
