/*
 * Runnable that makes the activity's extra panel visible each time it is run.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class ShowTitleRunnable implements Runnable {
    final MessageActivity activity;

    ShowTitleRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.extraPanel.setVisibility(View.VISIBLE);
    }
}
