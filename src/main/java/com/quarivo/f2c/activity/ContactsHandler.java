/*
 * Takes the contact list that LoadContactsTask posts as message 1 and installs it in the
 * activity's adapter, on the thread of the looper this handler is bound to.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.contacts.Contact;

import java.util.List;

class ContactsHandler extends Handler {

	final SelectAtContact activity;

	ContactsHandler(SelectAtContact activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored.
		if (msg.what == 1) {
			List<Contact> contacts = (List<Contact>) msg.obj;
			activity.adapter.setContacts(contacts);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
