/*
 * Confirm button of the period dialog. It writes the picked hour count followed by the hour1 unit
 * string into addressText, refreshes the time display, and dismisses timeDialog.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import com.quarivo.f2c.R;

class SPAddActivityPeriodConfirmListener implements View.OnClickListener{
    
    final SPAddActivity activity;
    
    SPAddActivityPeriodConfirmListener(SPAddActivity activity){
        this.activity = activity;
    }
 
    @Override
    public void onClick(View view) {
        activity.addressText.setText(
                activity.timePickerHelper.getValue()
                .concat(activity.resources.getString(R.string.hour1)));
        activity.updateTimeDisplay();
        activity.timeDialog.dismiss();
    }

}
