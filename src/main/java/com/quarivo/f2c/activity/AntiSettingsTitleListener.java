/*
 * Title-bar listener for AntiSettingsActivity; closing finishes the activity, and select and
 * change events do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class AntiSettingsTitleListener implements OnSelectListener {

	final AntiSettingsActivity activity;

	AntiSettingsTitleListener(AntiSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(int position) {
	}

	@Override
	public void onSelect(int index) {
	}

	@Override
	public void onClose() {
		activity.finish();
	}

}
