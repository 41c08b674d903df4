/*
 * Click handler for MycouponsActivity that opens the system Settings screen with a
 * Settings.ACTION_SETTINGS intent; the clicked view is not used.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

class MycouponsSettingsListener implements View.OnClickListener {
	final MycouponsActivity activity;
    MycouponsSettingsListener(MycouponsActivity activity) {
	this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
	Intent gpsOptionsIntent = new Intent(
		android.provider.Settings.ACTION_SETTINGS);
	this.activity.startActivity(gpsOptionsIntent);
    }
}
