package com.quarivo.f2c.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * This class resolved conflict with two scroll view on touch events
 * 
 */
class CommunityTouchInterceptListener implements View.OnTouchListener {

	final CommunityFragment fragment;

	CommunityTouchInterceptListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		// While a finger is down on this view, the outer scroll view is told not to steal the
		// gesture.
		case MotionEvent.ACTION_DOWN:
			fragment.scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		// On release or cancel the outer scroll view may intercept touches again.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			fragment.scrollView.requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		// Returning false lets the view still handle the touch normally.
		return false;
	}
}
