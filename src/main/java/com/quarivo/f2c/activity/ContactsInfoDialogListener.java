/*
 * Listens to the ContactsInfoActivity dialog. onSelect forwards the index to switchMenu. onChange
 * opens AddContacts for index 2 and ignores every other index, including 1. onClose finishes the
 * activity.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.view.OnSelectListener;

class ContactsInfoDialogListener implements OnSelectListener {
    final ContactsInfoActivity owner;

    ContactsInfoDialogListener(ContactsInfoActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onChange(int index) {
        switch (index) {
        case 1:
            break;
        case 2:
        	Intent addIntent = new Intent(owner, AddContacts.class);
            owner.startActivity(addIntent);
            break;
        }
    }

    @Override
    public void onClose() {
        owner.finish();
    }

    @Override
    public void onSelect(int index) {
        owner.switchMenu(index);
    }
}
