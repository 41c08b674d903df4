/*
 * Handles a tap on a search result's action by handing that contact to the search activity.
 */
package com.quarivo.f2c.adapter;

import android.view.View;

import com.quarivo.f2c.activity.ContactsSearchActivity;
import com.quarivo.f2c.contacts.Contact;

class SearchClickListener implements View.OnClickListener {

    final SearchResultAdapter adapter;

    SearchClickListener(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Contact contact = (Contact) v.getTag();
        // Only contacts whose status is "1" are passed on; taps on any other contact do nothing.
        if ("1".equals(contact.status)) {
            ((ContactsSearchActivity) adapter.context).selectContact(contact);
        }
    }
}
