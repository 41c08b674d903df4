/*
 * Click handler on SPBuyerProDetail. It ignores which view was clicked, and every click starts the
 * same implicit settings intent.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

/**
 * The empty view shown without a network opens the system settings.
 */
class ProEmptyViewClickListener implements View.OnClickListener {

	final SPBuyerProDetail activity;
	
	ProEmptyViewClickListener(SPBuyerProDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent("android.settings.SETTINGS");
		activity.startActivity(intent); 
	}
}
