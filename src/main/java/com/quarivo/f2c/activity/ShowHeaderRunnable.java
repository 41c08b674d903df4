/*
 * Makes host.optionsPanel visible when run, so a caller can post the change to run later.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class ShowHeaderRunnable implements Runnable {
    final CommunityPostDetail host;

    ShowHeaderRunnable(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.optionsPanel.setVisibility(View.VISIBLE);
    }
}
