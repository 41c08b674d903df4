/*
 * Cancel button of the period dialog in SPAddActivity. It dismisses timeDialog and leaves
 * addressText and the time display unchanged.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

class SPAddActivityPeriodCancelListener implements View.OnClickListener{

    final SPAddActivity activity;
    
    SPAddActivityPeriodCancelListener(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.timeDialog.dismiss();
    }

}
