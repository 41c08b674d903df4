/*
 * Answers the share prompt. Confirming dismisses the status dialog, sets type 6 on the order
 * summary, hides the floating button and opens the share screen with that summary. Cancelling only
 * dismisses the dialog.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.ui.utils.ConfirmCancelCallback;

class NoReceiveShareDialogListener
		implements ConfirmCancelCallback {

	final NoReceiveOrderDetailsActivity activity;

	NoReceiveShareDialogListener(final NoReceiveOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.statusDialog.dismiss();
		Intent shareIntent = new Intent(activity, ShareActivityNew1.class);
		activity.orderSummary.setType(6);
		shareIntent.putExtra("shareInfo", activity.orderSummary);
		activity.floatingButton.setVisibility(View.GONE);
		activity.startActivity(shareIntent);
	}

	@Override
	public void onCancel() {
		activity.statusDialog.dismiss();
	}
}
