/*
 * Dialog listener for ConfirmOrderActivity that finishes the activity when the dialog closes and
 * ignores selection and change events.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ConfirmOrderDialogCallback implements OnSelectListener {

	final ConfirmOrderActivity activity;

	ConfirmOrderDialogCallback(ConfirmOrderActivity a) {
		activity = a;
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

	}
}
