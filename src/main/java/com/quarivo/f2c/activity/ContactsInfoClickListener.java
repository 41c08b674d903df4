/*
 * Handles clicks for ContactsInfoActivity by calling switchMenu(2) only while the activity's mode
 * is 13; otherwise the click is ignored.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class ContactsInfoClickListener implements View.OnClickListener {
    final ContactsInfoActivity owner;

    ContactsInfoClickListener(ContactsInfoActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        if (owner.mode == 13) {
            owner.switchMenu(2);
        }
    }
}
