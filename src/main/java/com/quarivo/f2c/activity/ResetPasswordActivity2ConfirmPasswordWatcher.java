/*
 * TextWatcher on the confirm-password field of ResetPasswordActivity2. After each edit it compares
 * the text with newPasswordInput and shows confirmPasswordError only while the two differ.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the mismatch error while the confirmation differs from the new password.
 */
class ResetPasswordActivity2ConfirmPasswordWatcher implements TextWatcher {
	final ResetPasswordActivity2 activity;

	ResetPasswordActivity2ConfirmPasswordWatcher(ResetPasswordActivity2 activity) {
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
		String confirm = s.toString();
		// An empty confirmation hides the error. "abc" against a new password "abd" shows it, and
		// "abd" hides it again.
		if (!TextUtils.isEmpty(confirm)
				&& !confirm.equals(activity.newPasswordInput.getText().toString())) {
			activity.confirmPasswordError.setVisibility(View.VISIBLE);
		} else {
			activity.confirmPasswordError.setVisibility(View.GONE);
		}
	}
}
