/*
 * Maps a b_dialog_ok click to onConfirm and a b_dialog_cancel click to onCancel; clicks on other
 * ids, or with no callback, do nothing.
 */
package com.quarivo.f2c.ui.utils;

import android.view.View;

import com.quarivo.f2c.R;

final class TextDialogListener implements View.OnClickListener {

	final ActionCallback callback;

	TextDialogListener(final ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b_dialog_ok:
			if (callback != null) {
				callback.onConfirm();
			}
			break;
		case R.id.b_dialog_cancel:
			if (callback != null) {
				callback.onCancel();
			}
			break;
		default:
			break;
		}
	}
}
