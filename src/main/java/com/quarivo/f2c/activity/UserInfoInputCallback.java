/*
 * Handles the buttons of the user-info text input dialog, hiding the soft keyboard and dismissing
 * the dialog on both confirm and cancel.
 */
package com.quarivo.f2c.activity;

import android.view.WindowManager;

import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;

class UserInfoInputCallback implements ActionCallback {
	final UserInfoActivity activity;

	UserInfoInputCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The text is read from DialogFactory's static input, and a null value leaves the current
		// text unchanged.
		String string = DialogFactory.getInputText();
		if (string != null)
			activity.inputView.setText(string);

		activity.inputDialog.dismiss();
	}

	@Override
	public boolean isDismissible() {
		// Returning false reports that the dialog is not dismissible; both handlers dismiss
		// inputDialog themselves.
		return false;
	}

	@Override
	public void onCancel() {
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		activity.inputDialog.dismiss();
	}
}
