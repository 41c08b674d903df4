/*
 * Removes a contact from the selection when its face tile is tapped, undoing what
 * ContactsItemClickListener did when the contact was added.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.contacts.Contact;

class ItemRemoveClickListener implements View.OnClickListener
{
    final ContactsItemClickListener parent;

    ItemRemoveClickListener(ContactsItemClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View view)
    {
        parent.fragment.selectedContainer.removeView(view);
        // The tile's tag is the Contact it was created for.
        Contact contact = (Contact) view.getTag();
        contact.selected = false;
        parent.fragment.selectedItems.remove(contact);
        // The list is refreshed so the contact's row no longer shows as selected.
        parent.fragment.buddyAdapter.notifyDataSetChanged();

        parent.fragment.updateSelectionState();
    }
}
