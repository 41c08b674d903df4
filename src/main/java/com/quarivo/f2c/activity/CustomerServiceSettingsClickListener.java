/*
 * Opens the system Settings screen from CustomerServiceActivity on click, using
 * Settings.ACTION_SETTINGS and without waiting for a result.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class CustomerServiceSettingsClickListener implements View.OnClickListener {
    final CustomerServiceActivity owner;

    CustomerServiceSettingsClickListener(CustomerServiceActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        owner.startActivity(intent);
    }
}
