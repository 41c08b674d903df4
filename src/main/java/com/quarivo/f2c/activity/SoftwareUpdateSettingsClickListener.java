/*
 * Opens the system Settings screen on click, using the platform's generic settings action rather
 * than any screen of this app.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

class SoftwareUpdateSettingsClickListener implements View.OnClickListener {
    final Softwareupdate activity;

    SoftwareUpdateSettingsClickListener(Softwareupdate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.settings.SETTINGS");
        this.activity.startActivity(intent);
    }
}
