/*
 * A horizontally scrollable row whose single child is wider than its parent, so dragging reveals
 * the extra width. On touch-down it reports itself to the select listener, if one is set. On
 * release it clicks when the finger moved at most 5 pixels rightward (any leftward move also
 * counts) and the row is still closed; otherwise it settles the scroll.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class DeleteableItem extends HorizontalScrollView {

	float downX = 0;
	SelectListener selectListener;

	public DeleteableItem(Context context) {
		super(context);
	}

	public DeleteableItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	// Snaps to fully open or fully closed depending on how far the row was dragged.
	private void settleScroll() {
		int scrollX = getScrollX();
		int scrollY = getTop();
		int pw = ((ViewGroup) getParent()).getWidth();
		int cw = getChildAt(0).getWidth();
		// The hidden width is child width minus parent width, and a row dragged past half of it
		// scrolls the rest of the way. For example, a 720-pixel child in a 480-pixel parent gives
		// a threshold of 120, so scrollX 150 scrolls by 90 to 240.
		if (scrollX > (cw - pw) / 2) {
			scrollBy(cw - pw - scrollX, 0);
			return;
		}
		scrollTo(0, scrollY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			if(selectListener != null)
				selectListener.onSelect(this);
		// ACTION_DOWN falls through to here so the scroll view still receives the down event and
		// can track the drag.
		default:
			return super.onTouchEvent(ev);
		case MotionEvent.ACTION_UP:
			if (ev.getX() - downX <= 5 && getScrollX() == 0) {
				performClick();
			} else {
				settleScroll();
			}
			return true;
		}
	}

	public void setSelectListener(SelectListener selectListener) {
		this.selectListener = selectListener;
	}
}
