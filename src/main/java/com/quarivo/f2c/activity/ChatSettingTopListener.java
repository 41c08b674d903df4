/*
 * Sends each check change to ImManager.setSessionRemind for activity.friendUid with the new
 * checked state, so the switch is applied at once and no local copy is kept.
 */
package com.quarivo.f2c.activity;

import android.widget.CompoundButton;

import com.quarivo.f2c.messaging.ImManager;

class ChatSettingTopListener implements CompoundButton.OnCheckedChangeListener {
	final ChatSettingActivity activity;

	ChatSettingTopListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ImManager.getInstance().setSessionRemind(activity.friendUid, isChecked);
	}
}
