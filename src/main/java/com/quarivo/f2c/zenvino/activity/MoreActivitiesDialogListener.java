/*
 * Finishes MoreActivities when its dialog closes; selecting an item or changing the selection does
 * nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

class MoreActivitiesDialogListener implements OnSelectListener {
    final MoreActivities activity;
    
    MoreActivitiesDialogListener(MoreActivities activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClose() {
        activity.finish();
    }
    
    @Override
    public void onSelect(int index) {
    }
    
    @Override
    public void onChange(int select) {
        
    }
}
