/*
 * Click listener tied to one MyGiftCardActivity; every click, whatever the view, starts the system
 * settings screen through that activity.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system settings screen.
 */
class MyGiftCardSettingsClickListener implements View.OnClickListener{

	final MyGiftCardActivity activity;
	
	MyGiftCardSettingsClickListener(final MyGiftCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.settings.SETTINGS");
		activity.startActivity(intent);		
	}
	
}
