/*
 * Forwards each check change straight to ImManager.setSessionTop for activity.friendUid with the
 * new checked state, keeping no state of its own.
 */
package com.quarivo.f2c.activity;

import android.widget.CompoundButton;

import com.quarivo.f2c.messaging.ImManager;

class ChatSettingMuteListener implements CompoundButton.OnCheckedChangeListener {
	final ChatSettingActivity activity;

	ChatSettingMuteListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ImManager.getInstance().setSessionTop(activity.friendUid, isChecked);
	}
}
