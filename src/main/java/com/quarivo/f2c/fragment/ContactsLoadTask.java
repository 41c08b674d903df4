/*
 * Loads the buddy list from ImManager and converts each entry with ImManager.toContact. It then
 * posts the array to the fragment's handler as message 1, with obj set to null when no list came
 * back.
 */
package com.quarivo.f2c.fragment;

import android.os.Message;

import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.imsdkjni.IMSDKJni;

class ContactsLoadTask implements Runnable {

	final RelationshipContactsFragment owner;

	ContactsLoadTask(RelationshipContactsFragment relationshipcontactsfragment) {
		owner = relationshipcontactsfragment;
	}

	@Override
	public void run() {
		Message message = new Message();
		Object aobj[] = ImManager.getInstance().getBuddyList();
		if (aobj != null) {
			for (int i = 0; i < aobj.length; i++)
				aobj[i] = ImManager.toContact((IMSDKJni.BuddyParams) aobj[i]);

		}
		message.what = 1;
		message.obj = aobj;
		owner.handler.sendMessage(message);
	}
}
