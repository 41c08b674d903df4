/*
 * Shows the soft keyboard for the message input when the watched view gains focus, and hides it
 * when focus is lost.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class ShareMomentsFocusListener implements View.OnFocusChangeListener {

	final ShareMomentsActivity activity;

	ShareMomentsFocusListener(ShareMomentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			KeyboardUtils.showKeyboard(activity.messageInput);
		} else {
			KeyboardUtils.hideKeyboard(activity.messageInput);
		}
	}
}
