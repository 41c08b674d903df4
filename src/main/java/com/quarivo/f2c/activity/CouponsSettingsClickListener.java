/*
 * Opens the system settings screen through the activity whenever the attached view is clicked.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

class CouponsSettingsClickListener implements View.OnClickListener{

	final MyCouponsAndGiftcardActivity activity;
	
	CouponsSettingsClickListener(final MyCouponsAndGiftcardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.settings.SETTINGS");
		activity.startActivity(intent);		
	}
	
}
