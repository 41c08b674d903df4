/*
 * Dialog listener for ContactDetailInfo. Closing the dialog finishes the screen, and a change to
 * index 1 opens ShopHomeActivity for the contact's uid.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.view.OnSelectListener;

class ContactDetailDialogListener implements OnSelectListener {

    final ContactDetailInfo activity;

    ContactDetailDialogListener(ContactDetailInfo activity1) {
        activity = activity1;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect(int index) {

    }

    @Override
    public void onChange(int index) {
        // Any index other than 1 is ignored.
        if(index == 1){
            Intent intent = new Intent(activity, ShopHomeActivity.class);
            intent.putExtra("shopId",activity.uid);
            activity.startActivity(intent);
        }
    }
}
