/*
 * Chooses the picture source for CustomerServiceActivity: item 0 opens the album, item 1 opens the
 * camera, and any other index is ignored.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

class CustomerServiceOptionsListener implements DialogInterface.OnClickListener {
    final CustomerServiceActivity owner;

    CustomerServiceOptionsListener(CustomerServiceActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            owner.openAlbum();
            break;
        case 1:
            owner.openCamera();
            break;
        }
    }
}
