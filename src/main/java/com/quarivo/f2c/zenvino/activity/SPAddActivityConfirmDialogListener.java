/*
 * Dialog click handler for SPAddActivity. For which value 0 it closes the dialog and calls
 * clearImage with the stored path, and for any other button it only closes the dialog.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.DialogInterface;

class SPAddActivityConfirmDialogListener implements DialogInterface.OnClickListener {

    final String path;

    final SPAddActivity activity;

    SPAddActivityConfirmDialogListener(SPAddActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The dialog is cancelled before clearImage runs.
                dialog.cancel();
                activity.clearImage(path);
                break;
            default:
                dialog.cancel();
        }
    }

}
