package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ActionCallback;

class ConfirmDialogCallback implements ActionCallback {
	final TransferStateRecover activity;
	
	ConfirmDialogCallback(TransferStateRecover activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.confirmDialog.dismiss();
		activity.refreshPost();
	}

	@Override
	public void onCancel() {
		activity.confirmDialog.dismiss();
	}

	@Override
	public boolean isDismissible() {
		return false;
	}
}
