/*
 * Confirm and cancel callback for the activity's share dialog. Both paths dismiss statusDialog,
 * and confirm also hides the floating button and starts ShareActivityNew1 with the order summary
 * as the shareInfo extra.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.ui.utils.ConfirmCancelCallback;

/**
 * 分享状态菜单回调接口
 */
class NoEvaluateShareDialogCallback implements ConfirmCancelCallback {
	/**
	 * The confirm action assumes orderSummary was set by the share-info reply before the dialog
	 * could open.
	 */
	final NoEvaluateOrderDetailsActivity activity;

	NoEvaluateShareDialogCallback(NoEvaluateOrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConfirm()
	{
		activity.statusDialog.dismiss();
		Intent intent = new Intent(activity, ShareActivityNew1.class);
		// The summary is marked as type 6 before it is handed to the share screen.
		activity.orderSummary.setType(6);
		intent.putExtra("shareInfo", activity.orderSummary);
		// The floating button is hidden before the share screen starts.
		activity.floatingButton.setVisibility(View.GONE);
		activity.startActivity(intent);
	}

	@Override
	public void onCancel()
	{
		activity.statusDialog.dismiss();
	}
}
