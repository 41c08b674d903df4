/*
 * Opens the system Settings screen on click through Settings.ACTION_SETTINGS without finishing
 * AvailableGiftCard.
 */
package com.quarivo.f2c.activity;

import android.provider.Settings;
import android.content.Intent;
import android.view.View;

class GiftCardSettingsClickListener implements View.OnClickListener {

    final AvailableGiftCard outer;

    GiftCardSettingsClickListener(AvailableGiftCard availableGiftCard) {
        outer = availableGiftCard;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        this.outer.startActivity(intent);
    }
}
