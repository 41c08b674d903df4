/*
 * Dot indicator that makes itself the ViewPager's page change listener and forwards every event to
 * an optional listener of its own. The dot count is read from the pager's adapter on each measure
 * and draw. The filled dot follows onPageSelected.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, with the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float radius;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		super(context);
		initView();
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// 3dp in pixels, so 9 px at density 3.
		radius = 3 * getResources().getDisplayMetrics().density;
		fillPaint.setColor(0xFFFFFFFF);
		pagePaint.setColor(0x66FFFFFF);
	}

	/**
	 * Until this is called there is no pager, the count is 0, and no dots are drawn.
	 */
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces any listener the pager had, so callers that want page events must use this
		// view's setOnPageChangeListener.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Call this after the adapter's count changes, because nothing else tells the view; it
	 * re-measures for the new width and redraws.
	 */
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	private int getPageCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// The width holds the dot diameters, a diameter of gap between neighbours, and 1 px. For 3
		// pages at radius 3 that is 18 + 12 + 1 = 31 px, before padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius * 2 + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// Dots are 4 radii apart, centred in the view.
		float step = radius * 4;
		float total = (count - 1) * step;
		// The first dot's centre x is placed so the row sits in the middle. Width 31 with 3 dots,
		// a step of 12 and a total of 24 gives x = 3.5.
		float x = (getWidth() - total) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			// The step of 4 radii equals a diameter plus a diameter of gap, matching onMeasure. A
			// currentPage past the count fills no dot.
			canvas.drawCircle(x + i * step, y, radius, i == currentPage ? fillPaint : pagePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Only selection moves the filled dot; scrolling between pages doesn't.
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
