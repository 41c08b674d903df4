/*
 * On the first touch of a gesture, hides the input panel and the emotion view and closes the
 * keyboard for the input field. Returning false leaves the event for the touched view to handle.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class GraphicStateTouchListener implements View.OnTouchListener {
    final GraphicStateRecover recover;

    GraphicStateTouchListener(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            recover.inputPanel.setVisibility(View.GONE);
            recover.emotionView.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(recover.inputEdit);
        }
        return false;
    }
}
