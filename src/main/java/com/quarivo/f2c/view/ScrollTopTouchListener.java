/*
 * Sets ScrollViewContainer.atTop on each touch when the scroll view is at scrollY 0 and phase is
 * 1; returns false so the touch still scrolls.
 */
package com.quarivo.f2c.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollTopTouchListener implements View.OnTouchListener {
	
	final ScrollViewContainer owner;

	ScrollTopTouchListener(ScrollViewContainer scrollViewContainer) {
		owner = scrollViewContainer;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ScrollView scroll = (ScrollView) v;
		if (scroll.getScrollY() == 0 && owner.phase == 1) {
			owner.atTop = true;
		} else {
			owner.atTop = false;
		}
		return false;
	}

}
