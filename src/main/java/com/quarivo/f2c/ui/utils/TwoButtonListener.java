/*
 * Maps a btn_dialog_positive click to onConfirm and a btn_dialog_negative click to onCancel; any
 * other id, or a null callback, leaves the click without effect.
 */
package com.quarivo.f2c.ui.utils;

import android.view.View;

import com.quarivo.f2c.R;

final class TwoButtonListener implements View.OnClickListener {

	final ActionCallback callback;

	TwoButtonListener(final ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_positive:
			if (callback != null) {
				callback.onConfirm();
			}
			break;
		case R.id.btn_dialog_negative:
			if (callback != null) {
				callback.onCancel();
			}
			break;
		default:
			break;
		}
	}
}
