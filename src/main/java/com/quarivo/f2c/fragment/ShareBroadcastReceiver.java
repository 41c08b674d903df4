/*
 * Receives broadcasts on behalf of HomePageFragment4 and moves the home list to another category
 * when a post-share broadcast arrives.
 */
package com.quarivo.f2c.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts only to the "home_sendpost_share" action by calling switchCategory with 1.
 */
class ShareBroadcastReceiver extends BroadcastReceiver {
    final HomePageFragment4 fragment;

    ShareBroadcastReceiver(HomePageFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getAction();
        if (str.equals("home_sendpost_share")) {
            // Category 1 is the only one whose new pages HomeDataLoadCallback writes to the local
            // cache, so after this switch fresh home pages are saved again.
            fragment.switchCategory(1);
        }
    }
}
