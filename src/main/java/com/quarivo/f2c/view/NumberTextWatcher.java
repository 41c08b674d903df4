package com.quarivo.f2c.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Commits each change of the typed quantity. The selector may rewrite the text while committing,
 * so a change made during that is not committed again.
 */
class NumberTextWatcher implements TextWatcher {

	final AttrSelector1 selector;

	private boolean editing;

	NumberTextWatcher(final AttrSelector1 selector) {
		this.selector = selector;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!editing) {
			editing = true;
			selector.onNumberEdited(s);
			editing = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
