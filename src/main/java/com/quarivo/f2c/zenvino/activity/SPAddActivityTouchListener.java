/*
 * Touch handler that hides the keyboard and the tag input row whenever the watched view is
 * touched. It does not clear the typed text or tagType.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.MotionEvent;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SPAddActivityTouchListener implements View.OnTouchListener{
    
    final SPAddActivity activity;
    
    SPAddActivityTouchListener(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard(activity.tagInput);
        activity.tagInputLayout.setVisibility(View.GONE);
        // Returning false lets the touch continue to the view's normal handling.
        return false;
    }

}
