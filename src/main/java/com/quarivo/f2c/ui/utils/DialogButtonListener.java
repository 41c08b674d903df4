/*
 * Routes clicks by view id to a DialogCallback without passing the dialog: button_first calls
 * onPositiveClick, button_reason calls onNegativeClick, and any other id is ignored.
 */
package com.quarivo.f2c.ui.utils;

import android.view.View;

import com.quarivo.f2c.R;

final class DialogButtonListener implements View.OnClickListener {
	final DialogCallback listener;
	
	DialogButtonListener(final DialogCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_reason:
			if (listener != null) {
				listener.onNegativeClick();
			}
			break;
		case R.id.button_first:
			if (listener != null) {
				listener.onPositiveClick();
			}
			break;
		}
	}

}
