/*
 * Maps a btn_confirm click to onConfirm and a btn_cancle click to onCancel; any other id, or a
 * null callback, leaves the click unhandled.
 */
package com.quarivo.f2c.ui.utils;

import android.view.View;
import com.quarivo.f2c.R;

final class MessageDialogListener implements View.OnClickListener {

	final ActionCallback callback;

	MessageDialogListener(final ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (callback != null) {
				callback.onConfirm();
			}
			break;
		case R.id.btn_cancle:
			if (callback != null) {
				callback.onCancel();
			}
			break;
		default:
			break;
		}
	}
}
