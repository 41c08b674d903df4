/*
 * At the start of a touch gesture, hides the add moments screen's emotion panel if it exists.
 * Moves and ups change nothing.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Same as HidePanelTouchListener, bound to another view; false keeps normal touch handling.
 */
final class ContentHidePanelTouchListener implements View.OnTouchListener {

	final AddMoments activity;

	ContentHidePanelTouchListener(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// The panel may not have been created yet, so null is skipped.
			if (activity.emotionView != null) {

				activity.emotionView.setVisibility(View.GONE);

			}

		}

		return false;

	}

}
