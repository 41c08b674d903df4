/*
 * A view that fills one slot of its width with a single rectangle. setViewCount and setIndex
 * change which slot is filled and redraw.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Underline under a row of equal tabs: the width is split into viewCount slots and the slot at
 * the current index is filled.
 */
public class ImageFlowIndicator extends View {

	private int viewCount = 1;
	private int index;
	private final Paint paint = new Paint();

	public ImageFlowIndicator(Context context) {
		super(context);
		paint.setColor(0xFFFF5A00);
	}

	public ImageFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFFF5A00);
	}

	public void setViewCount(int count) {
		// Counts of 0 or below become 1, so the width is never divided by zero and one slot spans
		// the whole view.
		viewCount = count > 0 ? count : 1;
		invalidate();
	}

	public void setIndex(int index) {
		this.index = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float slot = (float) getWidth() / viewCount;
		// Slots count from 0: width 300 with 3 tabs and index 1 fills 100 to 200. index isn't
		// bounded, so values out of range draw outside the view.
		canvas.drawRect(slot * index, 0, slot * (index + 1), getHeight(), paint);
	}
}
