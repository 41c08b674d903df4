package com.quarivo.f2c.ui.utils;

import android.view.View;

/**
 * Raw ids must match those showMessageDialog looks up for ok and cancel.
 */
final class MessageDialogListener implements View.OnClickListener {

	final ActionCallback callback;

	MessageDialogListener(final ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131167143:
			if (callback != null) {
				callback.onConfirm();
			}
			break;
		case 2131167142:
			if (callback != null) {
				callback.onCancel();
			}
			break;
		default:
			break;
		}
	}
}
