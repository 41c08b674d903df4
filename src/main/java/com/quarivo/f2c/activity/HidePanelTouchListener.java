/*
 * Hides the emoji panel when a touch starts on the attached view, and returns false so the view
 * still receives and handles the whole touch.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

final class HidePanelTouchListener implements View.OnTouchListener {

	final AddMoments activity;

	HidePanelTouchListener(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (activity.emotionView != null) {

				activity.emotionView.setVisibility(View.GONE);

			}

		}

		return false;

	}

}
