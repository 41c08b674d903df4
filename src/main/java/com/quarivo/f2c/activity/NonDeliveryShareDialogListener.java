/*
 * Answers the share confirm dialog. Confirming dismisses it, sets type 6 on the share info and
 * opens the share screen with it; cancelling only dismisses it. In the shown callbacks, the dialog
 * appears only after share info is set.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.ui.utils.ConfirmCancelCallback;

class NonDeliveryShareDialogListener
		implements ConfirmCancelCallback {

	final NonDeliveryActivity activity;

	NonDeliveryShareDialogListener(final NonDeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.dialog.dismiss();
		Intent mIntent = new Intent(activity.context, ShareActivityNew1.class);
		activity.shareInfo.setType(6);
		mIntent.putExtra("shareInfo", activity.shareInfo);
		activity.startActivity(mIntent);
	}

	@Override
	public void onCancel() {
		activity.dialog.dismiss();
	}
}
