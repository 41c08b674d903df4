/*
 * Runs off the UI thread to fetch the contacts digest from ContactsCache and report it to
 * AddressBookActivity's handler as a message code. The codes are 1 for null, 3 for the literal
 * "null", 10 for "nopermission", and otherwise 2 with the digest as obj.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.contacts.ContactsCache;

/**
 * 加载通讯录并将结果发送给界面
 * 
 */
class AddressBookLoader implements Runnable {

	final AddressBookActivity activity;

	AddressBookLoader(AddressBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 获取通讯录列表
		String s = ContactsCache.getInstance().getContactsDigest(activity);

		// With no handler, nothing is sent and the fetched digest is dropped.
		if (activity.handler == null)
			return;

		if (s == null) {
			activity.handler.sendEmptyMessage(1);
			return;
		}

		if (s.equals("null")) {
			Message message2 = new Message();
			message2.what = 3;
			message2.obj = s;
			activity.handler.sendMessage(message2);
			return;
		}

		if (s.equals("nopermission")) {
			activity.handler.sendEmptyMessage(10);
			return;
		}

		Message msg = new Message();
		msg.what = 2;
		msg.obj = s;
		activity.handler.sendMessage(msg);
	}

}
