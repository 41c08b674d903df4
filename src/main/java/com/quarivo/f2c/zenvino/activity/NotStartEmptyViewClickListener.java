/*
 * Click handler on SPBuyerNotStartProDetail. Every click starts the same implicit settings intent,
 * whichever view was clicked.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

/**
 * The empty view shown without a network opens the system settings.
 */
class NotStartEmptyViewClickListener implements View.OnClickListener {

	final SPBuyerNotStartProDetail activity;
	
	NotStartEmptyViewClickListener(SPBuyerNotStartProDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent("android.settings.SETTINGS");
		activity.startActivity(intent); 
	}
}
