/*
 * When the recorder reaches its maximum duration during recording, it finishes the recording: with
 * durationType 2 via finishRecording(true) followed by resetState, otherwise via
 * finishRecording(false).
 */
package com.quarivo.f2c.view;

import android.media.MediaRecorder;

class RecordButtonInfoListener implements MediaRecorder.OnInfoListener {
	
	final RecordButton owner;

	RecordButtonInfoListener(RecordButton recordButton) {
		owner = recordButton;
	}
	
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED &&
				owner.recording) {
			if (owner.durationType == 2) {
				owner.finishRecording(true);
				owner.resetState();
			} else {
				owner.finishRecording(false);
			}
		}
	}

}
