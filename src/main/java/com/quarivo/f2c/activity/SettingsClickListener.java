/*
 * Opens the system Settings screen through Settings.ACTION_SETTINGS whichever view was tapped.
 * Nothing is passed back to the host.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final CommunityPostDetail host;

    SettingsClickListener(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        host.startActivity(intent);
    }
}
