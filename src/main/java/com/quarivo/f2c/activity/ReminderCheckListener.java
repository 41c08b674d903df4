/*
 * Saves the reminder screen's voice or vibrate switch to PreferenceStore, chosen by the toggled
 * view's id, then refreshes the hint text.
 */
package com.quarivo.f2c.activity;

import android.widget.CompoundButton;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class ReminderCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MessageReminder reminder;
	ReminderCheckListener(MessageReminder reminder){
		this.reminder = reminder;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.chk_voice:
			PreferenceStore.setVoice(isChecked);
			break;

		case R.id.chk_vibrator:
			PreferenceStore.setVibrator(isChecked);
			break;
		}
		// Runs for every id, so the hint is refreshed even for a toggle the switch does not match.
		reminder.updateHintText();
	}
}
