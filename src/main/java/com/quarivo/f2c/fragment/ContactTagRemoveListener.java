/*
 * Click handler for a selected-contact avatar in the strip: a click removes that avatar, unselects
 * its contact, and refreshes the list and the confirm button.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.contacts.Contact;

class ContactTagRemoveListener implements View.OnClickListener {
    final RelationshipContactsItemClickListener parent;

    ContactTagRemoveListener(RelationshipContactsItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View contactView) {
        this.parent.fragment.contactsLayout.removeView(contactView);
        // The view's tag holds the Contact it was created for.
        Contact contact = (Contact) contactView.getTag();
        contact.selected = false;
        this.parent.fragment.selectedContacts.remove(contact);
        this.parent.fragment.adapter.notifyDataSetChanged();
        this.parent.fragment.updateConfirmButton();
    }
}
