package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ActionCallback;

/**
 * Callback for the retry dialog of TransferStateRecover or of CommunityPostDetail. Confirm reloads;
 * cancel only closes the dialog.
 */
class ConfirmDialogCallback implements ActionCallback {
	final TransferStateRecover activity;
	final CommunityPostDetail host;
	
	ConfirmDialogCallback(TransferStateRecover activity) {
		this.activity = activity;
		this.host = null;
	}

	ConfirmDialogCallback(CommunityPostDetail host) {
		this.activity = null;
		this.host = host;
	}
	
	@Override
	public void onConfirm() {
		if (host != null) {
			host.dialog.dismiss();
			host.fetchPostDetail();
			return;
		}
		activity.confirmDialog.dismiss();
		activity.refreshPost();
	}

	@Override
	public void onCancel() {
		if (host != null) {
			host.dialog.dismiss();
			return;
		}
		activity.confirmDialog.dismiss();
	}

	@Override
	public boolean isDismissible() {
		// False keeps the dialog from being dismissed outside these two actions.
		return false;
	}
}
