/*
 * Ends SelectAtContact from dialog events. A change to index 3 stores chosenContacts in
 * ContactsCache and returns RESULT_OK, while closing returns RESULT_CANCELED.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;

import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.view.OnSelectListener;

class SelectContactDialogListener implements OnSelectListener {

	final SelectAtContact activity;

	SelectContactDialogListener(SelectAtContact activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {

	}

	@Override
	public void onChange(int index) {
		if (index == 3) {
			activity.setResult(Activity.RESULT_OK);
			// Stored before finish, so the selection is already in the cache when the result is
			// delivered.
			ContactsCache.getInstance().setSelectedContacts(
					activity.chosenContacts);
			activity.finish();
		}
	}

	@Override
	public void onClose() {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
