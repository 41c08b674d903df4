package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system settings screen whatever view was clicked.
 */
class SettingsClickListener3 implements View.OnClickListener {

    final OtherInfopage activity;

    SettingsClickListener3(OtherInfopage otherinfopage) {
        activity = otherinfopage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.settings.SETTINGS");
        activity.startActivity(intent);
    }
}
