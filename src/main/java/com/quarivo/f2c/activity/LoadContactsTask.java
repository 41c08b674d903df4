/*
 * Fetches the buddy list from ImManager, turns each entry into a Contact and posts the list to the
 * activity's handler as message 1, where ContactsHandler installs it.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.imsdkjni.IMSDKJni.BuddyParams;

import java.util.ArrayList;
import java.util.List;

class LoadContactsTask implements Runnable {

	final SelectAtContact activity;

	LoadContactsTask(SelectAtContact activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Object[] buddyParams = ImManager.getInstance().getBuddyList();
		// A null or empty buddy list sends nothing, so the adapter keeps whatever it showed
		// before.
		if (buddyParams != null && buddyParams.length > 0) {
			List<Contact> contacts = new ArrayList<>();
			for (Object param : buddyParams) {
				Contact contact = ImManager.toContact((BuddyParams) param);
				contacts.add(contact);
			}

			Message msg = new android.os.Message();
			// Must match the code that ContactsHandler checks.
			msg.what = 1;
			msg.obj = contacts;
			activity.handler.sendMessage(msg);
		}
	}
}
