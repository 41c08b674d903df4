/*
 * Opens the system Settings screen through the standard Settings.ACTION_SETTINGS intent, started
 * from the refresh activity.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {

	final ShopHomeRefreshActivity activity;

	OpenSettingsClickListener(ShopHomeRefreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivity(i);
	}
}
