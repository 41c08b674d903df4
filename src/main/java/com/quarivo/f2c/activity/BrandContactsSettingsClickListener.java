/*
 * Click listener that opens the device's main settings screen with Settings.ACTION_SETTINGS from
 * the brand contacts screen. The clicked view is ignored.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

// Opens the system settings
class BrandContactsSettingsClickListener implements View.OnClickListener {
    final BrandContacts activity;

    BrandContactsSettingsClickListener(BrandContacts brandContacts) {
        activity = brandContacts;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
