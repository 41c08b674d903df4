/*
 * Consumes editor actions reported as IME_NULL, which Enter-key presses send, and returns false
 * for every other action so default handling still runs.
 */
package com.quarivo.f2c.ui.utils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorDoneListener implements TextView.OnEditorActionListener {
	@Override
	public boolean onEditorAction(TextView exampleView, int actionId,
			KeyEvent event) {

		if (actionId == EditorInfo.IME_NULL) {
			return true;
		} else {
			return false;
		}
	}
}
