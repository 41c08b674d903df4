/*
 * Opens the device's system Settings screen from MyOrderActivity on any click of the view it is
 * attached to.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class OrderSettingsClickListener implements View.OnClickListener{

	final MyOrderActivity activity;
	OrderSettingsClickListener(MyOrderActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
	}
}
