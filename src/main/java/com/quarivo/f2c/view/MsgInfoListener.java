/*
 * Reacts to the recorder reaching its maximum duration while recording. With durationType 2 it
 * finishes and resets the countdown; otherwise it replays a release through onTouchEvent.
 */
package com.quarivo.f2c.view;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;

class MsgInfoListener implements MediaRecorder.OnInfoListener {
	
	final RecordButtonMsg owner;

	MsgInfoListener(RecordButtonMsg recordButtonMsg) {
		owner = recordButtonMsg;
	}
	
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED &&
				owner.recording) {
			if (owner.durationType == 2) {
				owner.finishRecording(true);
				owner.resetCountdown();
			} else {
				// A synthetic ACTION_UP at drawingRect's centre takes the normal release path, and
				// the event is recycled after use.
				MotionEvent ev = MotionEvent.obtain(
						SystemClock.uptimeMillis(), 
						SystemClock.uptimeMillis(), 
						MotionEvent.ACTION_UP, 
						owner.drawingRect.centerX(),
						owner.drawingRect.centerY(),
						0);
				owner.onTouchEvent(ev);
				ev.recycle();
			}
		}
	}
}
