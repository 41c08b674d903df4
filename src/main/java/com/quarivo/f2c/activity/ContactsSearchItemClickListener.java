/*
 * Opens OtherInfopage for a tapped search result and stores the position in lastPosition. The
 * contact's fields are passed as extras, and the result is awaited under request code 4. A
 * position with no contact does nothing beyond recording lastPosition.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.contacts.Contact;

class ContactsSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ContactsSearchActivity owner;

    ContactsSearchItemClickListener(ContactsSearchActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.lastPosition = position;
        Contact contact = owner.adapter.getContact(position);
        if (contact != null) {
            Intent intent = new Intent(owner, OtherInfopage.class);
            String name = contact.getName();
            // A contact with an empty name shows its userId instead.
            intent.putExtra("name", TextUtils.isEmpty(name) ? contact.userId : name);
            intent.putExtra("userId", contact.userId);
            intent.putExtra("faceUrl", contact.faceUrl);
            intent.putExtra("info", contact.info);
            // Concatenating with an empty string turns the cms id into a String extra, whatever
            // type getCmsId returns.
            intent.putExtra("cmsId", "" + contact.getCmsId());
            intent.putExtra("from", position);
            owner.startActivityForResult(intent, 4);
        }
    }
}
