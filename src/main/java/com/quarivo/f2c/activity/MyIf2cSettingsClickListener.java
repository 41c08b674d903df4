/*
 * Opens the device's system Settings screen from MyIf2cActivity on any click of the view it is
 * attached to.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class MyIf2cSettingsClickListener implements View.OnClickListener{
	
	final MyIf2cActivity activity;
	MyIf2cSettingsClickListener(MyIf2cActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
	}
}
