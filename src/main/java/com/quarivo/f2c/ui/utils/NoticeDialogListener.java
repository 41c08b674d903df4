/*
 * Maps a btn_yes click to onConfirm and a btn_no click to onCancel; clicks on other ids, or with a
 * null callback, are ignored.
 */
package com.quarivo.f2c.ui.utils;

import android.view.View;

import com.quarivo.f2c.R;

final class NoticeDialogListener implements View.OnClickListener {

	final ActionCallback callback;

	NoticeDialogListener(final ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yes:
			if (callback != null) {
				callback.onConfirm();
			}
			break;
		case R.id.btn_no:
			if (callback != null) {
				callback.onCancel();
			}
			break;
		default:
			break;
		}
	}
}
