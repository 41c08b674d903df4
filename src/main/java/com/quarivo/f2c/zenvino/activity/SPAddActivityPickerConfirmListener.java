/*
 * Confirm button of the date dialog. It copies the picker's value into regionText, recalculates
 * the time display, and dismisses dateDialog.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

class SPAddActivityPickerConfirmListener implements View.OnClickListener{

    final SPAddActivity activity;
    
    SPAddActivityPickerConfirmListener(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.regionText.setText(activity.datePickerHelper.getValue());
        activity.updateTimeDisplay();
        activity.dateDialog.dismiss();
    }
}
