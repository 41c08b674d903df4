/*
 * Gives CustomerServiceActivity a dialog listener that only closes the activity when the dialog
 * reports onClose. onChange and onSelect ignore their index.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class CustomerServiceDialogListener implements OnSelectListener {
    final CustomerServiceActivity owner;

    CustomerServiceDialogListener(CustomerServiceActivity activity) {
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
