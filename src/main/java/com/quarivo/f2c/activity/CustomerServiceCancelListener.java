/*
 * Handles dialog clicks for CustomerServiceActivity. Every click cancels the dialog, and only item
 * 0 also removes the image at the index held in option.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

class CustomerServiceCancelListener implements DialogInterface.OnClickListener {
    final int option;
    final CustomerServiceActivity owner;

    CustomerServiceCancelListener(CustomerServiceActivity activity, int option) {
        super();
        this.owner = activity;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            dialog.cancel();
            owner.removeImage(option);
            break;
        default:
            dialog.cancel();
            break;
        }
    }
}
