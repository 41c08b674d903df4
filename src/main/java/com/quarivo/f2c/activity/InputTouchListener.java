/*
 * Touch hook for the input box. A press scrolls the message list to the bottom, and a release or
 * cancel refreshes the send button and closes the extra and emotion panels.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 输入框触摸监听
 */
class InputTouchListener implements View.OnTouchListener {
    final MessageActivity activity;

    InputTouchListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.scrollToBottom();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.updateSendButton();
            activity.extraPanel.setVisibility(View.GONE);
            activity.emotionView.setVisibility(View.GONE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.updateSendButton();
            activity.extraPanel.setVisibility(View.GONE);
            activity.emotionView.setVisibility(View.GONE);
        }
        // Returning false leaves the event to the EditText itself, so cursor placement, focus and
        // the keyboard still work.
        return false;
    }
}
