/*
 * Answers the AddIdCardActivity exit dialog: both buttons dismiss it, and the positive button then
 * also finishes the activity.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.DialogCallback;

final class IdCardDialogCallback implements DialogCallback {

	final AddIdCardActivity activity;

	IdCardDialogCallback(AddIdCardActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onPositiveClick() {

		activity.exitDialog.dismiss();
		activity.finish();

	}

	@Override
	public void onNegativeClick() {

		activity.exitDialog.dismiss();

	}

}
