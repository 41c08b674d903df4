/*
 * TextWatcher bound to one RegisterActivityCasNew. Each finished edit, typed or set in code, makes
 * the activity work out its submit button again; the earlier callbacks do nothing.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the submit button in step with the user name field.
 */
class NewUserNameWatcher implements TextWatcher {
	final RegisterActivityCasNew activity;

	NewUserNameWatcher(RegisterActivityCasNew activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSubmitButton();
	}
}
