/*
 * Dialog callback for SelectAtContact: it reports the dialog as not dismissible, closes the
 * activity's current dialog on confirm, and does nothing on cancel.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ActionCallback;

class ProgressDismissListener implements ActionCallback {

	final SelectAtContact activity;

	ProgressDismissListener(SelectAtContact activity) {
		this.activity = activity;
	}

	@Override
	public boolean isDismissible() {
		return false;
	}

	@Override
	public void onConfirm() {
		activity.dialog.dismiss();
	}

	@Override
	public void onCancel() {

	}
}
