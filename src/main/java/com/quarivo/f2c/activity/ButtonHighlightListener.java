/*
 * Gives a touched view the activity's pressedColor while the finger is down and restores
 * normalColor on release or cancel.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

class ButtonHighlightListener implements View.OnTouchListener {
	final UserInfoActivity activity;
	
	ButtonHighlightListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getId();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(activity.pressedColor);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setBackgroundColor(activity.normalColor);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(activity.normalColor);
		}
		// Returns false so the touch is not consumed and the view's own click handling still runs.
		return false;
	}
};
