/*
 * Passes bounds reports to the ActivitiesIntro handler as a message whose what is 10, using arg1
 * to tell whether the reported top lies above the bottom.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Message;

import com.quarivo.f2c.view.BoundsListener;

/**
 * ActivitiesIntro 使用的 BoundsListener。
 */
class ActivitiesIntroScrollListener implements BoundsListener {

    final ActivitiesIntro activity;

    ActivitiesIntroScrollListener(ActivitiesIntro activity) {
        this.activity = activity;
    }

    @Override
    public void onBounds(int left, int top, int right, int bottom) {
        int code = 10;
        Message message = activity.handler.obtainMessage(code);
        // arg1 is 2 when top < bottom (for example 0 and 300) and 1 when the two are equal or
        // reversed.
        if (top < bottom) {
            message.arg1 = 2;
        } else {
            message.arg1 = 1;
        }
        activity.handler.sendMessage(message);
    }
}
