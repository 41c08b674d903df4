/*
 * Dialog click handler for SPAddActivity. For which value 0 it closes the dialog and removes the
 * tag view identified by the stored path and index, and any other button only closes the dialog.
 * The path and index are fixed when the listener is created.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.DialogInterface;

class SPAddActivityOptionDialogListener implements DialogInterface.OnClickListener{
    
    final String path;

    final int index;
    
    final SPAddActivity activity;
    
    SPAddActivityOptionDialogListener(SPAddActivity activity, String path, int index){
        this.activity = activity;
        this.path = path;
        this.index = index;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                dialog.cancel();
                activity.removeTagView(path, index);
                break;
            default:
                dialog.cancel();
        }
    }

}
