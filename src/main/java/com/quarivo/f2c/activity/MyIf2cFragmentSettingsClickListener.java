/*
 * Click listener set on the profile page's network error hint; any click starts the system
 * settings screen through the fragment, and the clicked view is ignored.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system Settings screen on any click.
 */
class MyIf2cFragmentSettingsClickListener implements View.OnClickListener{
	
    final MyIf2cFragment activity;
	MyIf2cFragmentSettingsClickListener(MyIf2cFragment myIf2cFragment){
		this.activity = myIf2cFragment;
	}
	
	@Override
	public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
	}
}
