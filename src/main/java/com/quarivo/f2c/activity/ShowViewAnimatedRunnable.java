/*
 * Shows host.emotionView with host.inAnimation when run. The animation starts just before the view
 * becomes visible.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class ShowViewAnimatedRunnable implements Runnable {
    final CommunityPostDetail host;

    ShowViewAnimatedRunnable(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.emotionView.startAnimation(host.inAnimation);
        host.emotionView.setVisibility(View.VISIBLE);
    }
}
