/*
 * Resets the NotStartFragment's input whenever a touch starts on the watched view.
 */
package com.zenvino.fragment;

import android.view.MotionEvent;
import android.view.View;

class NotStartTouchListener implements View.OnTouchListener {

    final NotStartFragment fragment;

    NotStartTouchListener(final NotStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(
            final View v,
            final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.resetInput();
        }
        // Returning false leaves the event unconsumed, so the view still scrolls or clicks as it
        // normally would.
        return false;
    }

}
