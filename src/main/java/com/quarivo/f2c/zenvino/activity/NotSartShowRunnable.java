/*
 * Makes the activity's emotionView visible when run, which lets the showing be posted to a thread
 * queue instead of done inline.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

/**
 * NotSartActivitiesDetails 使用的 Runnable。
 */
class NotSartShowRunnable implements Runnable {

    final NotSartActivitiesDetails activity;

    NotSartShowRunnable(NotSartActivitiesDetails activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.emotionView.setVisibility(View.VISIBLE);
    }
}
