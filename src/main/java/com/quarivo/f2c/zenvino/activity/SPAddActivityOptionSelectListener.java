/*
 * Applies a time-zone choice from the list dialog. The index selects the matching entries of
 * timeZoneNames and timeZoneIds, so both arrays must run in parallel and hold more than index
 * entries. The time display is then recalculated before the dialog closes.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.ui.utils.IndexCallback;

class SPAddActivityOptionSelectListener implements IndexCallback{

    final SPAddActivity activity;
    
    SPAddActivityOptionSelectListener(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemSelected(int index) {
        activity.timeZoneText.setText(activity.timeZoneNames[index]);
        activity.currentTimeZone = activity.timeZoneIds[index];
        activity.updateTimeDisplay();
        activity.timeZoneDialog.dismiss();
    }
}
