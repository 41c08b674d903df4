/*
 * Gives a row press feedback: its background switches to colorEnabled when the finger goes down
 * and back to colorDisabled on release or cancel.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

class SettingTouchListener implements View.OnTouchListener {

    final SettingActivity activity;

    SettingTouchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only down, up and cancel change the colour; move events leave it as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(activity.colorEnabled);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundColor(activity.colorDisabled);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundColor(activity.colorDisabled);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
