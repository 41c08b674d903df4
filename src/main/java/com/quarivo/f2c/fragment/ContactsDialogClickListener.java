/*
 * Acts on the item picked in a contact's long-press dialog. Index 0 opens the fragment's action
 * dialog and index 1 opens the contact's info; each then cancels the list dialog. Any other index
 * does nothing and leaves the dialog open.
 */
package com.quarivo.f2c.fragment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.quarivo.f2c.contacts.Contact;

class ContactsDialogClickListener implements OnClickListener
{
    final ContactsItemLongClickListener parent;
    final Contact contact;

    ContactsDialogClickListener(ContactsItemLongClickListener parent, Contact contact)
    {
        this.parent = parent;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case 0:
                parent.fragment.showActionDialog(contact);
                dialog.cancel();
                break;
            case 1:
                parent.fragment.openContactInfo(contact);
                dialog.cancel();
                break;
        }
    }

}
