/*
 * Any click opens the system settings screen from the OtherInfopage activity. The action is given
 * as its literal string, "android.settings.SETTINGS", which is the value of
 * Settings.ACTION_SETTINGS.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system settings screen whatever view was clicked.
 */
class OtherInfoSettingsClickListener implements View.OnClickListener {

    final OtherInfopage activity;

    OtherInfoSettingsClickListener(OtherInfopage otherinfopage) {
        activity = otherinfopage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.settings.SETTINGS");
        // Starting from the stored activity keeps settings on that activity's task.
        activity.startActivity(intent);
    }
}
