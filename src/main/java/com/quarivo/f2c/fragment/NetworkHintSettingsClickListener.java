/*
 * On a click on any view, starts the system's top-level Settings activity from the fragment,
 * without asking for a result.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system Settings screen when clicked.
 */
class NetworkHintSettingsClickListener implements View.OnClickListener {
	
	final BaseFragment fragment;
	
	NetworkHintSettingsClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(Settings.ACTION_SETTINGS);
		fragment.startActivity(i);
	}

}
