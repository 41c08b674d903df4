/*
 * Cancel button of the date dialog in SPAddActivity. It dismisses dateDialog and leaves regionText
 * and the time display as they were.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

class SPAddActivityPickerCancelListener implements View.OnClickListener{
    
    final SPAddActivity activity;
    
    SPAddActivityPickerCancelListener(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.dateDialog.dismiss();
    }
}
