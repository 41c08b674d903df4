/*
 * Opens the system Settings screen from CommunityDetailPage on any click, whichever view was
 * clicked, using the platform's ACTION_SETTINGS intent.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

class CommunityDetailSettingsListener implements View.OnClickListener {
	final CommunityDetailPage page;

	CommunityDetailSettingsListener(CommunityDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				android.provider.Settings.ACTION_SETTINGS);
		page.startActivity(intent);
	}
}
