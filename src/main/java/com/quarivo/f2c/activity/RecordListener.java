/*
 * Receives recording events for RecordActivity. Cancelling unlocks recording, clears pending tasks
 * and resets the timer display to "01:00". Stopping delegates to finishRecording, and completion
 * unlocks recording and passes the file and its length to prepareRecord.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.TextCallback;

class RecordListener implements TextCallback {
	final RecordActivity activity;

	RecordListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.recordLocked = false;
		// Clears the pending tasks before resetting the display, so a countdown still queued
		// cannot overwrite "01:00" afterwards.
		activity.clearPendingTasks();
		activity.timerView.setTimer("01:00");
	}

	@Override
	public void onStop(String recordId) {
		// recordId is not used here.
		activity.finishRecording();
	}

	@Override
	public void onComplete(String recordFile, int len) {
		activity.recordLocked = false;
		activity.prepareRecord(recordFile, len);
	}
}
