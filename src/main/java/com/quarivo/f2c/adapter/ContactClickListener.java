package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.AddressBookActivity;
import com.quarivo.f2c.activity.ContactsAddUserDetail;
import com.quarivo.f2c.contacts.Contact;

/**
 * A contact whose status is "0" opens the add-user screen. Any other contact is passed back to
 * the activity. The adapter context must be an AddressBookActivity.
 */
class ContactClickListener implements View.OnClickListener {
        final Contact contact;
        final ContactListAdapter adapter;

        ContactClickListener(ContactListAdapter adapter, Contact contact) {
            this.adapter = adapter;
            this.contact = contact;
        }

        @Override
        public void onClick(View view) {
            //This is not a friend
            if ("0".equals(contact.status)) {
                Intent intent = new Intent((AddressBookActivity) adapter.context, ContactsAddUserDetail.class);
                intent.putExtra("ISADD", "2");
                intent.putExtra("name", contact.getName());
                intent.putExtra("uid", contact.uid);
                intent.putExtra("face_url", contact.faceUrl);
                intent.putExtra("info", contact.info);
                intent.putExtra("mobile", contact.phone);
                adapter.context.startActivity(intent);
                return;
            } else {
            		((AddressBookActivity) adapter.context).selectContact(contact);
            }
        }
    }
