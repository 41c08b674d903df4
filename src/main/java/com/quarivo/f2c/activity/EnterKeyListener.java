/*
 * Consumes the Enter key-down event so the attached view does not handle it; every other key
 * event, including Enter's key-up, passes through.
 */
package com.quarivo.f2c.activity;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {

	final AddMoments activity;

	EnterKeyListener(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER;

	}

}
