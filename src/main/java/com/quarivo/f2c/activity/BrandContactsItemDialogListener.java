/*
 * Click handler for the options dialog shown on a long-pressed brand contact. It holds that
 * contact and the long-click listener, and reaches the activity through it.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

import com.quarivo.f2c.contacts.Contact;

// Handles the options dialog of a brand contact
class BrandContactsItemDialogListener implements DialogInterface.OnClickListener {
    final BrandContactsItemLongClickListener parent;
    final Contact item;

    BrandContactsItemDialogListener(BrandContactsItemLongClickListener brandContactsItemLongClickListener,
            Contact contact) {
        parent = brandContactsItemLongClickListener;
        item = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the first option (index 0) is handled: it follows the stored contact and then
        // cancels the dialog. Other indices do nothing here.
        switch (which) {
        case 0:
           parent.activity.followContact(item);
            dialog.cancel();
            break;
        }
    }
}
