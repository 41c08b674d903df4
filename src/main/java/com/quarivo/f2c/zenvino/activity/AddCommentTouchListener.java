/*
 * On each touch down on the view it is attached to, hides the soft keyboard and, if the emotion
 * panel is showing, hides that panel with the hide animation.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.MotionEvent;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class AddCommentTouchListener implements View.OnTouchListener {
    final AddComentActivity activity;

    AddCommentTouchListener(AddComentActivity addcomentactivity) {
        activity = addcomentactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(activity.contentEdit);
            if(activity.emotionView.isShown()) {
                activity.emotionView.startAnimation(activity.hideAnim);
                activity.emotionView.setVisibility(View.GONE);
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
