/*
 * Exactly one of the two screen fields is set, depending on which constructor is used, and the
 * other stays null. Each edit of the confirm field calls updateSubmitButton on whichever screen is
 * present.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the submit button in step with the confirm field. Serves both register screens.
 */
class ConfirmPasswordWatcher implements TextWatcher {
	final RegisterActivity activity;
	final RegisterActivityCas casActivity;

	ConfirmPasswordWatcher(RegisterActivity activity) {
		this.activity = activity;
		this.casActivity = null;
	}

	ConfirmPasswordWatcher(RegisterActivityCas activity) {
		this.activity = null;
		this.casActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity != null) {
			activity.updateSubmitButton();
		} else {
			// Reached only when activity is null, in which case the second constructor set
			// casActivity.
			casActivity.updateSubmitButton();
		}
	}
}
