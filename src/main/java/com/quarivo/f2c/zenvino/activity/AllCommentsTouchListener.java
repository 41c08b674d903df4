/*
 * On touch down on its view, hides the emoji panel and the emotion view without animation and
 * dismisses the soft keyboard from the input field's window.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.MotionEvent;
import android.view.View;

class AllCommentsTouchListener implements View.OnTouchListener {
    final AllCommentsActivity activity;

    AllCommentsTouchListener(AllCommentsActivity allcommentsactivity) {
        activity = allcommentsactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.emojiPanel.setVisibility(View.GONE);
            activity.emotionView.setVisibility(View.GONE);
            activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
        }
        // Returning false lets the view go on handling the touch.
        return false;
    }
}
