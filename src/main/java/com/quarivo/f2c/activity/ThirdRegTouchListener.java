/*
 * Hides the soft keyboard of the code field on any touch, and returns false so the touch still
 * reaches the view's normal handling.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class ThirdRegTouchListener implements View.OnTouchListener {
    final ThirdRegActicity activity;

    ThirdRegTouchListener(ThirdRegActicity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard((View) activity.codeInput);
        return false;
    }

}
