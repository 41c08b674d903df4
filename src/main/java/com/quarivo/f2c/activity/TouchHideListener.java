/*
 * Touch hook that closes the activity's panels when a press begins on the view.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {
    final MessageActivity activity;

    TouchHideListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hidePanels();
        }
        // Returning false means the touched view still receives the full gesture, so scrolling and
        // clicks keep working.
        return false;
    }
}
