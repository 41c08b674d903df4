package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system Settings screen on any click.
 */
class MyIf2cActivity1SettingsClickListener implements View.OnClickListener{
	
    final MyIf2cActivity1 activity;
	MyIf2cActivity1SettingsClickListener(MyIf2cActivity1 myIf2cActivity1){
		this.activity = myIf2cActivity1;
	}
	
	@Override
	public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
	}
}
