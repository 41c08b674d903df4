/*
 * Two-button callback for the clear dialog: the positive button removes the session for
 * activity.friendUid and then dismisses activity.clearDialog, while the negative button only
 * dismisses it.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.DialogCallback;

class ChatSettingClearDialogListener implements DialogCallback {
	final ChatSettingActivity activity;

	ChatSettingClearDialogListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositiveClick() {
		activity.removeSession(activity.friendUid);
		activity.clearDialog.dismiss();
	}

	@Override
	public void onNegativeClick() {
		activity.clearDialog.dismiss();
	}
}
