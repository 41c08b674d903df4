/*
 * TextWatcher on the new-password field of ResetPasswordActivity2. After each edit it runs
 * activity.isValidPassword and stores the answer in the shared passwordValid flag. It then shows
 * or hides newPasswordError and enables the confirm field to match.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Checks the new password as it is typed; the error shows while it is not valid, and the confirm field is usable only once it is.
 */
class ResetPasswordActivity2NewPasswordWatcher implements TextWatcher {
	final ResetPasswordActivity2 activity;

	ResetPasswordActivity2NewPasswordWatcher(ResetPasswordActivity2 activity) {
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
		// passwordValid is rewritten on every edit, so other code reading it always sees the
		// latest check.
		activity.passwordValid = activity.isValidPassword(s.toString());
		activity.newPasswordError.setVisibility(activity.passwordValid ? View.GONE : View.VISIBLE);
		// While the password is invalid the confirm field cannot be edited.
		activity.confirmPasswordInput.setEnabled(activity.passwordValid);
	}
}
