/*
 * Writes each privacy switch's new state to PreferenceStore as soon as it is toggled, choosing the
 * setting by the switch's view id.
 */
package com.quarivo.f2c.activity;

import android.widget.CompoundButton;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class PrivacySettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PrivacySettings settings;
	PrivacySettingsCheckListener(PrivacySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton switchView, boolean checked) {
		// Views with any other id are ignored, and nothing is stored for them.
		switch (switchView.getId()) {
		case R.id.is_search:
			PreferenceStore.setFindbyApp(checked);
			break;
		case R.id.is_mobile_search:
			PreferenceStore.setFindbyMobile(checked);
			break;

		case R.id.is_recommended:
			PreferenceStore.setRecommendBuddy(checked);
			break;
		case R.id.is_valid:
			PreferenceStore.setAddConfirmation(checked);
			break;
		}
	}
}
