package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system Settings screen when clicked.
 */
class SettingsClickListener2 implements View.OnClickListener {
	
	final BaseFragment fragment;
	
	SettingsClickListener2(BaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(Settings.ACTION_SETTINGS);
		fragment.startActivity(i);
	}

}
