/*
 * Opens the device's settings on click by starting an intent with the system settings action. The
 * clicked view does not matter.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

class InteractiveMessageSettingsClickListener implements View.OnClickListener {
	final InteractiveMessageActivity activity;

	InteractiveMessageSettingsClickListener(InteractiveMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the system settings screen through its public intent action.
		final String ACTION = "android.settings.SETTINGS";
		Intent intent = new Intent(ACTION);
		// startActivity throws ActivityNotFoundException if no activity handles the action.
		activity.startActivity(intent);
	}
}
