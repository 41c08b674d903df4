/*
 * Hides the emoji panel whenever the watched view is touched.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

class WriteCommentTouchListener implements View.OnTouchListener {
	final WriteCommentActivity activity;

	WriteCommentTouchListener(WriteCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideEmotionPanel();
		
		// Returning false leaves the event unconsumed, so the view still handles the touch as
		// usual.
		return false;
	}
}
