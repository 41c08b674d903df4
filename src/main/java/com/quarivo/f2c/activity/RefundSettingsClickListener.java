/*
 * Opens the device's system Settings screen with an ACTION_SETTINGS intent when the bound view is
 * clicked.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

class RefundSettingsClickListener implements View.OnClickListener {
	final RefundActivity activity;

	RefundSettingsClickListener(RefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		activity.startActivity(intent);
	}
}
