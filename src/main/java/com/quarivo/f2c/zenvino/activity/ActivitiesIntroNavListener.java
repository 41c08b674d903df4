/*
 * Navigation-bar listener for the ActivitiesIntro screen. Closing finishes the activity, and
 * selection and change events are ignored, so the bar acts only as a back control.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ActivitiesIntroNavListener implements OnSelectListener {
    
    final ActivitiesIntro activity;
    
    ActivitiesIntroNavListener(ActivitiesIntro activity){
        this.activity = activity;
    }
    
    @Override
    public void onSelect(int position) {

    }
    
    @Override
    public void onClose() {
        activity.finish();
    }
    
    @Override
    public void onChange(int position) {

    }
}
