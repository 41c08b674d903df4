/*
 * Starts the contact search when the keyboard's search key is pressed in the number field.
 */
package com.quarivo.f2c.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ContactNumEditorActionListener implements TextView.OnEditorActionListener {

	final SearchContactByNum activity;

	ContactNumEditorActionListener(SearchContactByNum activity2) {
		this.activity = activity2;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.onSearchClicked();
		}
		// Returning false leaves the event unconsumed, so the default editor handling still runs.
		return false;
	}
}
