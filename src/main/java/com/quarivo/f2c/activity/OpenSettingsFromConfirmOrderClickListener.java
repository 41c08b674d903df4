/*
 * Click listener tied to one ConfirmOrderActivity; any click, whatever the view, starts the system
 * settings screen through that activity.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system Settings screen.
 */
class OpenSettingsFromConfirmOrderClickListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;
	OpenSettingsFromConfirmOrderClickListener(ConfirmOrderActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivity(intent);
	}
}
