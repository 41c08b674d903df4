/*
 * Click handler that asks the send-post activity to show its source dialog.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class SendPostClickListener implements View.OnClickListener {
	final HomeSendPostActivity activity;

	SendPostClickListener(HomeSendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSourceDialog();
	}
}
