/*
 * Calls updateSubmitState after each edit of the tracking number field, so the button always
 * follows the current text. The hooks that run before and during the change do nothing.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the submit button as the tracking number is typed.
 */
class AddLogisticsTextWatcher implements TextWatcher {
	final AddLogisticsInfoActivity activity;

	AddLogisticsTextWatcher(AddLogisticsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Runs once the Editable holds the new text, so the activity reads the final value.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSubmitState();
	}
}
