/*
 * Image-source dialog for SPAddGoods. Item 0 opens the album and item 1 opens the camera, any
 * other index does nothing, and the dialog is not dismissed here.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.DialogInterface;

class SPAddGoodsDialogListener implements DialogInterface.OnClickListener {

    final SPAddGoods activity;

    SPAddGoodsDialogListener(SPAddGoods activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // Select from album
                activity.openAlbum();
                break;
            case 1:
                activity.openCamera();
                break;
        }
    }
}
