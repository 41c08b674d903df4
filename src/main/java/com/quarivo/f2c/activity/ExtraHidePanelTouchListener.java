/*
 * At the start of a touch gesture, hides the add moments screen's emotion panel if it exists,
 * using the same rule as the other two hide-panel listeners.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Same hiding rule for a third view; returning false leaves the event to the view.
 */
final class ExtraHidePanelTouchListener implements View.OnTouchListener {

	final AddMoments activity;

	ExtraHidePanelTouchListener(AddMoments activity) {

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
