/*
 * Opens the system Settings screen when the attached view is clicked, using the platform's generic
 * settings action.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SearchFullSettingsClickListener implements View.OnClickListener {

	final SearchFullActivity activity;

	SearchFullSettingsClickListener(SearchFullActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivity(intent);
	}
}
