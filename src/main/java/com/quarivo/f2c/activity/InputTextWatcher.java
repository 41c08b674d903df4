/*
 * Exactly one of activity or detail is set, by the constructor used, and the other stays null.
 * Each edit calls updateSendButton on the screen that is set.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the send button as the reply input changes, on the chat screen or the post
 * detail screen.
 */
class InputTextWatcher implements TextWatcher {
	final MessageActivity activity;
	final CommunityPostDetail detail;

	InputTextWatcher(MessageActivity activity) {
		this.activity = activity;
		this.detail = null;
	}

	InputTextWatcher(CommunityPostDetail detail) {
		this.activity = null;
		this.detail = detail;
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
			activity.updateSendButton();
		} else {
			// Reached only when activity is null, which the second constructor guarantees by
			// setting detail.
			detail.updateSendButton();
		}
	}
}
