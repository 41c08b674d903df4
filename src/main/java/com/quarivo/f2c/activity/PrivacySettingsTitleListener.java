/*
 * Title bar listener for privacy settings: closing finishes the screen, while select and change do
 * nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class PrivacySettingsTitleListener implements OnSelectListener {
	final PrivacySettings settings;
	PrivacySettingsTitleListener(PrivacySettings settings) {
		this.settings = settings;
	}
	@Override
	public void onSelect(int position) {

	}

	@Override
	public void onClose() {
		settings.finish();
	}

	@Override
	public void onChange(int position) {

	}
}
