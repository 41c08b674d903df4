/*
 * Title-bar listener for MessageReminder: close finishes the screen, and select and change events
 * are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ReminderTitleAction implements OnSelectListener {
	final MessageReminder reminder;
	ReminderTitleAction(MessageReminder reminder){
		this.reminder = reminder;
	}
	@Override
	public void onClose() {
		reminder.finish();
	}

	@Override
	public void onSelect(int position) {

	}

	@Override
	public void onChange(int position) {

	}
}
