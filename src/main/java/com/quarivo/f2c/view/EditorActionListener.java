/*
 * When the keyboard's Done action fires, passes the numberEdit text to onNumberEdited, then hides
 * the soft keyboard and clears the field's focus. It returns true for every action, so other
 * actions are also reported as handled without doing anything.
 */
package com.quarivo.f2c.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

	final AttrSelector1 selector;

	EditorActionListener(final AttrSelector1 selector) {
		this.selector = selector;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			this.selector.onNumberEdited(this.selector.numberEdit.getText());

			InputMethodManager imm = (InputMethodManager) this.selector.context
					.getSystemService("input_method");
			imm.hideSoftInputFromWindow(this.selector.numberEdit.getWindowToken(), 0);
			this.selector.numberEdit.clearFocus();
		}
		return true;
	}
}
