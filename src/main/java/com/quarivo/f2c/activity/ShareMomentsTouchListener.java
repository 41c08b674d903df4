/*
 * Hides the activity's emotion panel on any touch and returns false, so the touch still reaches
 * the view.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

class ShareMomentsTouchListener implements View.OnTouchListener {

	final ShareMomentsActivity activity;

	ShareMomentsTouchListener(ShareMomentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideEmotionPanel();
		return false;
	}
}
