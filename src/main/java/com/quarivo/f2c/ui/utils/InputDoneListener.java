/*
 * Returns true to consume IME_NULL actions sent by the Enter key, and false for any other action
 * so it is handled normally.
 */
package com.quarivo.f2c.ui.utils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class InputDoneListener implements TextView.OnEditorActionListener {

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
