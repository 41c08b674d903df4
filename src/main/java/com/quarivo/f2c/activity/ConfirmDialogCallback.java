package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ActionCallback;

/**
 * Confirm dialog callback of TransferStateRecover (confirm sends refreshPost) or of
 * CommunityPostDetail (confirm deletes the post); cancel only closes the dialog.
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
			host.deletePost();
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
