/*
 * Click handler that opens the system Settings screen from AllExpressCompanyActivity, without
 * finishing it or waiting for a result.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class AllExpressSettingsClickListener implements View.OnClickListener {

	final AllExpressCompanyActivity activity;

	AllExpressSettingsClickListener(AllExpressCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivity(intent);
	}

}
