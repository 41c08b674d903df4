/*
 * Each click starts the system settings screen with Settings.ACTION_SETTINGS, launched from the
 * AvailableCoupons activity given to the constructor, whatever view was tapped.
 */
package com.quarivo.f2c.activity;

import android.provider.Settings;
import android.content.Intent;
import android.view.View;

/**
 * Opens the system settings screen.
 */
class OpenSettingsFromCouponsClickListener implements View.OnClickListener {

    final AvailableCoupons outer;

    OpenSettingsFromCouponsClickListener(AvailableCoupons availableCoupons) {
        outer = availableCoupons;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Launching from the stored activity keeps the settings screen on that activity's task, so
        // Back returns to the coupons screen.
        this.outer.startActivity(intent);
    }
}
