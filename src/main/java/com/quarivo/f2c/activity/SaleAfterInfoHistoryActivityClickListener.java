/*
 * Opens the device's system Settings screen, through the android.settings.SETTINGS intent action,
 * when the attached view in SaleAfterInfoHistoryActivity is clicked.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

class SaleAfterInfoHistoryActivityClickListener implements View.OnClickListener {
    final SaleAfterInfoHistoryActivity activity;

    SaleAfterInfoHistoryActivityClickListener(SaleAfterInfoHistoryActivity saleafterinfohistoryactivity) {
        activity = saleafterinfohistoryactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.settings.SETTINGS");
        activity.startActivity(intent);
    }
}
