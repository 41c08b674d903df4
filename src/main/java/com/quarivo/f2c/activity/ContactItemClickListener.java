/*
 * Toggles a contact's selection when its row is clicked, keeping the activity's chosenContacts
 * list, the contact's selected flag and the row checkbox in step, with the selection capped at
 * ten.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.ui.utils.DialogFactory;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final SelectAtContact activity;

	ContactItemClickListener(SelectAtContact activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb);
		boolean isChecked = checkBox.isChecked();

		// Only a new selection is blocked at the cap; unchecking is still allowed, so the user can
		// drop back under ten.
		if (!isChecked && activity.chosenContacts != null
				&& activity.chosenContacts.size() >= 10) {
			activity.dialog = DialogFactory.showSingleButtonDialog(
					activity, activity.actionCallback);
			activity.dialog.show();
			return;
		}

		// Header rows shift list positions; with one header, clicked position 3 becomes adapter
		// index 2.
		position = position - activity.contactListView.getHeaderViewsCount();
		Contact contact = activity.adapter.getContact(position);
		// A missing contact leaves the checkbox and the list untouched.
		if (contact == null) {
			return;
		}

		checkBox.setChecked(!isChecked);
		contact.selected = isChecked ? false : true;
		if (!isChecked) {
			activity.chosenContacts.add(contact);
		} else {
			activity.chosenContacts.remove(contact);
		}

		activity.updateChosenText();
	}
}
