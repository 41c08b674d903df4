/*
 * Handles the confirm dialog of ShareMomentsActivity: negative only closes the dialog, while
 * positive closes it, finishes the activity and hides the keyboard from the message input.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.ui.utils.KeyboardUtils;

class ShareMomentsConfirmCallback implements DialogCallback {

	final ShareMomentsActivity activity;

	ShareMomentsConfirmCallback(ShareMomentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNegativeClick() {
		activity.confirmDialog.dismiss();
	}

	@Override
	public void onPositiveClick() {
		activity.confirmDialog.dismiss();
		activity.finish();
		KeyboardUtils.hideKeyboard(activity.messageInput);
	}
}
