/*
 * Check-change listener holding a ChatSettingActivity whose callback body is empty, so toggling
 * the bound button changes nothing.
 */
package com.quarivo.f2c.activity;

import android.widget.CompoundButton;

class ChatSettingEmptyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ChatSettingActivity activity;

	ChatSettingEmptyCheckListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
