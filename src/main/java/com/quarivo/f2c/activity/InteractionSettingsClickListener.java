/*
 * Opens the device's system Settings screen from MyInteractionActivity whenever the attached view
 * is clicked, whichever view that is.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class InteractionSettingsClickListener implements View.OnClickListener{
	
	final MyInteractionActivity activity;
	InteractionSettingsClickListener(MyInteractionActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
	}
}
