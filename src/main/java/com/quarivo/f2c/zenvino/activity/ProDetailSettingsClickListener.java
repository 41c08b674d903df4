/*
 * Click handler on SPBuyerProDetailNew. It ignores the clicked view, and every click starts the
 * same implicit settings intent.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system settings screen through the plain settings action.
 */
class ProDetailSettingsClickListener implements View.OnClickListener {

	final SPBuyerProDetailNew activity;
	
	ProDetailSettingsClickListener(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent("android.settings.SETTINGS");
		activity.startActivity(intent); 
	}

}
