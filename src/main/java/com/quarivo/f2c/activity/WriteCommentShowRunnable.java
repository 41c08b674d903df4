/*
 * Shows the emoji panel when posted, so its visibility changes at the time the runnable runs.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class WriteCommentShowRunnable implements Runnable {
	final WriteCommentActivity activity;

	WriteCommentShowRunnable(WriteCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.emojiPanel.setVisibility(View.VISIBLE);
	}
}
