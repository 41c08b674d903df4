/*
 * After each edit, passes the trimmed search text to the group adapter's Filter. The Filter does
 * its filtering in the background and then updates the list.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the group list by the search text as it is typed.
 */
class DetailClickListener implements TextWatcher {
	final ChatGroup activity;

	DetailClickListener(ChatGroup activity) {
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
		// The adapter exists only once the groups have loaded.
		if (activity.groupAdapter != null) {
			// Trimming makes " abc " and "abc" filter the same way.
			activity.groupAdapter.getFilter().filter(s.toString().trim());
		}
	}
}
