/*
 * Choice dialog for an image slot in SPAddActivity. Item 0 opens the album and item 1 opens the
 * camera, both with the stored path, and other values do nothing. The dialog is not cancelled in
 * this handler.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.DialogInterface;

class SPAddActivityPhotoDialogListener implements DialogInterface.OnClickListener {

    final String path;

    final SPAddActivity activity;

    SPAddActivityPhotoDialogListener(SPAddActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // Select from album
                activity.openAlbum(path);
                break;
            case 1: // Take a picture
                activity.openCamera(path);
                break;
        }
    }
}
