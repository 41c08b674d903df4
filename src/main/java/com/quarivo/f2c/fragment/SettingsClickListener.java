package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Handle the settings button clicking event
 * 
 */
class SettingsClickListener implements View.OnClickListener {

	final CommunityFragment fragment;

	SettingsClickListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Opens the system settings screen, not the app's own settings activity.
		Intent settings = new Intent(Settings.ACTION_SETTINGS);
		fragment.startActivity(settings);
	}
}
