/*
 * Opens the device's main Settings screen through Settings.ACTION_SETTINGS when its view on the
 * reply page is clicked.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
    final CommunityNewReplyPage page;

    OpenSettingsListener(CommunityNewReplyPage arg0) {
        page = arg0;
    }

    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        page.startActivity(intent);
    }
}
