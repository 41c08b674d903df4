/*
 * Calls onConfirm only for btn_dialog_single, so onCancel is never called; other ids and a null
 * callback are ignored.
 */
package com.quarivo.f2c.ui.utils;

import android.view.View;

import com.quarivo.f2c.R;

final class SingleButtonListener implements View.OnClickListener {

	final ActionCallback callback;

	SingleButtonListener(final ActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_single:
			if (callback != null) {
				callback.onConfirm();
			}
			break;
		default:
			break;
		}
	}
}
