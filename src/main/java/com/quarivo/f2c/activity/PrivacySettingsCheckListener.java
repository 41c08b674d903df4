package com.quarivo.f2c.activity;

import android.widget.CompoundButton;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * Saves each privacy switch to preferences as soon as it changes.
 */
class PrivacySettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PrivacySettings settings;
	PrivacySettingsCheckListener(PrivacySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton switchView, boolean checked) {
		// Views with ids not listed here are ignored.
		switch (switchView.getId()) {
		case R.id.addFriendsByWeChat:
			PreferenceStore.setFindbyApp(checked);
			break;
		case R.id.findMyNumber:
			PreferenceStore.setFindbyMobile(checked);
			break;

		case R.id.recommendBuddy:
			PreferenceStore.setRecommendBuddy(checked);
			break;
		case R.id.addFriendConfirm:
			PreferenceStore.setAddConfirmation(checked);
			break;
		}
	}
}
