/*
 * TextWatcher that forwards the search text to RequestTask.onQueryChanged after every edit. The
 * before and on-change hooks do nothing.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes each change of the search text to the suggestion panel.
 */
class SearchSuggestTextWatcher implements TextWatcher {
	final RequestTask suggestPanel;

	SearchSuggestTextWatcher(RequestTask suggestPanel) {
		this.suggestPanel = suggestPanel;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed first, so "  shoes " arrives as "shoes", and spaces alone arrive as
		// "".
		suggestPanel.onQueryChanged(s.toString().trim());
	}
}
