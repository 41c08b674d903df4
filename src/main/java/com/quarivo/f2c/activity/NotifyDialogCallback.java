package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ActionCallback;

class NotifyDialogCallback implements ActionCallback {
	final UserInfoActivity activity;
	
	NotifyDialogCallback(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		// Confirm and cancel each record a different fixed string before closing.
		activity.resultText.setText(activity.getResources().getString(2131493876));
		activity.notifyDialog.dismiss();
	}

	@Override
	public void onCancel() {
		activity.resultText.setText(activity.getResources().getString(2131493877));
		activity.notifyDialog.dismiss();
	}

	@Override
	public boolean isDismissible() {
		return false;
	}
}
