/*
 * Calls updateTitleBarState after each edit of the content field. The subject field has its own
 * watcher that makes the same call, so either field can change the publish state.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the publish action as the content is typed.
 */
class AddMomentsContentWatcher implements TextWatcher {
	final AddMoments activity;

	AddMomentsContentWatcher(AddMoments activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Runs after the change is applied, so the activity sees the whole new content.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		activity.updateTitleBarState();
	}
}
