/*
 * Sets ScrollViewContainer.atBottom on each touch when the scroll view is exactly at its end,
 * meaning scrollY equals child height minus view height, and phase is 0. It returns false so
 * scrolling still works.
 */
package com.quarivo.f2c.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollBottomTouchListener implements View.OnTouchListener {
	
	final ScrollViewContainer owner;

	ScrollBottomTouchListener(ScrollViewContainer scrollViewContainer) {
		owner = scrollViewContainer;
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ScrollView scroll = (ScrollView) v;
		if (scroll.getScrollY() == 
				scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight()
				&& owner.phase == 0) {
			owner.atBottom = true;
		} else {
			owner.atBottom = false;
		}
		return false;
	}

}
