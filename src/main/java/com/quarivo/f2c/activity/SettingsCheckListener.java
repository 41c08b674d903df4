/*
 * Applies message-setting toggles by view id. The master switch slides the options panel in or out
 * and saves the push switch, and each other toggle saves its own push preference.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MessageSettings settings;
	SettingsCheckListener(MessageSettings settings){
		this.settings = settings;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.chk_enable:
			if (isChecked) {
				settings.optionsContainer.startAnimation(settings.slideInAnimation);
				settings.optionsContainer.setVisibility(View.VISIBLE);
			} else {
				settings.optionsContainer.startAnimation(settings.slideOutAnimation);
				settings.optionsContainer.setVisibility(View.GONE);
				// Turning the master switch off also calls setAllOptionsOff on the settings
				// screen.
				settings.setAllOptionsOff();
			}
			// Saved for both states, after the panel has been updated.
			PreferenceStore.setSwitchAndPush(isChecked);
			break;

		case R.id.chk_f_msg:
			PreferenceStore.setPushMsg(isChecked);
			break;
			
		case R.id.chk_logstic:
			PreferenceStore.setPushLogistics(isChecked);
			break;
			
		case R.id.chk_coupon:
			PreferenceStore.setPushCoupon(isChecked);
			break;
			
		case R.id.chk_chat:
			PreferenceStore.setPushChatMsg(isChecked);
			break;
			
		case R.id.chk_system:
			PreferenceStore.setAntiHarassment(isChecked);
			break;
		}
	}
}
