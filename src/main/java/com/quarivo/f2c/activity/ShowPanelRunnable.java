/*
 * Runnable that makes the activity's emotion view visible when it runs, for callers that post the
 * change instead of applying it directly.
 */
package com.quarivo.f2c.activity;

import android.view.View;

/**
 * 显示辅助面板的异步任务
 */
class ShowPanelRunnable implements Runnable {
    final MessageActivity activity;

    ShowPanelRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.emotionView.setVisibility(View.VISIBLE);
    }
}
