/*
 * Opens a contact's detail page from the address book list. The row position is shifted past the
 * header views to index the adapter, and the row's badge and icon views are kept on the activity.
 * The contact's status decides which extras are sent.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;

final class AddressBookItemClickListener implements AdapterView.OnItemClickListener {

	final AddressBookActivity activity;

	AddressBookItemClickListener(AddressBookActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Example: with one header, tapping position 3 reads adapter contact 2; nothing happens
		// when getContact returns null.
		Contact contact = activity.adapter.getContact(position - activity.listView.getHeaderViewsCount());

		if (contact != null) {

			activity.headerView = view;
			activity.countText = (TextView) view.findViewById(R.id.contacts_item_badge);
			activity.iconView = (ImageView) view.findViewById(R.id.contacts_item_icon);
			activity.iconView.setImageResource(R.drawable.index_item_mail_icon);

			// Status 1 or 2 sends ISADD 1 and passes username as both username and userId; status
			// 0 sends ISADD 2 with uid; any other status opens nothing.
			if ("1".equals(contact.status) || "2".equals(contact.status)) {

				Intent i = new Intent(activity, ContactsAddUserDetail1.class);
				i.putExtra("ISADD", "1");
				i.putExtra("username", contact.username);
				i.putExtra("name", contact.getName());
				i.putExtra("userId", contact.username);
				i.putExtra("face_url", contact.faceUrl);
				i.putExtra("info", contact.info);
				i.putExtra("mobile", contact.phone);
				activity.startActivity(i);

			} else if ("0".equals(contact.status)) {

				Intent i = new Intent(activity, ContactsAddUserDetail1.class);
				i.putExtra("ISADD", "2");
				i.putExtra("name", contact.getName());
				i.putExtra("uid", contact.userId);
				i.putExtra("face_url", contact.faceUrl);
				i.putExtra("info", contact.info);
				i.putExtra("mobile", contact.phone);
				activity.startActivity(i);

			}

		}

	}

}
