/*
 * Gives ContactsAddUserDetail1 a dialog listener that only closes the activity when the dialog
 * reports onClose. onChange and onSelect ignore their index.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ContactsAddUserDetail1DialogListener implements OnSelectListener {
    final ContactsAddUserDetail1 owner;

    ContactsAddUserDetail1DialogListener(ContactsAddUserDetail1 activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onChange(int index) {
    }

    @Override
    public void onClose() {
        owner.finish();
    }

    @Override
    public void onSelect(int index) {
    }
}
