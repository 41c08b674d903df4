/*
 * Filters the address book as the search text changes. Non-blank trimmed text switches the adapter
 * into edit mode and blank text switches it back. The trimmed text is sent to the adapter's filter
 * in both cases.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AddressBookSearchWatcher implements TextWatcher {

	final AddressBookActivity activity;

	AddressBookSearchWatcher(AddressBookActivity activity) {

		this.activity = activity;

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		activity.searchEdit.requestFocus();

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		if (s.toString().trim().length() > 0) {

			activity.setAdapterEditMode(true);

		} else {

			activity.setAdapterEditMode(false);

		}

		activity.adapter.getFilter().filter(s.toString().trim());

	}

}
