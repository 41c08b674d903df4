/*
 * Uses a two-button dialog to set resultText. Confirm writes the sex_man string and cancel writes
 * the sex_womman string, and each then dismisses notifyDialog.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.ActionCallback;

class NotifyDialogCallback implements ActionCallback {
	final UserInfoActivity activity;
	
	NotifyDialogCallback(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.resultText.setText(activity.getResources().getString(R.string.sex_man));
		activity.notifyDialog.dismiss();
	}

	@Override
	public void onCancel() {
		activity.resultText.setText(activity.getResources().getString(R.string.sex_womman));
		activity.notifyDialog.dismiss();
	}

	@Override
	public boolean isDismissible() {
		return false;
	}
}
