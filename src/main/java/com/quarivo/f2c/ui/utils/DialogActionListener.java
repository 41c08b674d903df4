/*
 * Routes clicks from a dialog's two buttons to a DialogActionCallback by view id and passes the
 * dialog along. button_first maps to the positive action and button_reason to the negative one.
 * Other ids, or a null callback, do nothing.
 */
package com.quarivo.f2c.ui.utils;

import android.app.Dialog;
import android.view.View;

import com.quarivo.f2c.R;

final class DialogActionListener implements View.OnClickListener {
	final DialogActionCallback listener;
	final Dialog dialog;
	DialogActionListener(final DialogActionCallback listener, final Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_reason:
			if (listener != null) {
				listener.onNegativeClick(dialog);
			}
			break;
		case R.id.button_first:
			if (listener != null) {
				listener.onPositiveClick(dialog);
			}
			break;
		}
	}
}
