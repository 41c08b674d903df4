/*
 * A ViewPager that takes its height from a child's measured height and can turn pages on a timer.
 * While the auto loop runs, a Timer fires an AutoSlideTask after 2 s and then every 5 s. Pressing
 * the pager stops the loop, and lifting the finger turns auto loop on, even if it was off before.
 * Touch handling also decides once per gesture whether the drag is horizontal; after that it keeps
 * the parent from intercepting.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class WrapContentHeightViewPager extends ViewPager {
	float downX, downY;
	public boolean enabled = true;
	Handler loopHandler = new SlideHandler(this);

	TimerTask loopTask;
	boolean loopRunning = false;
	Timer loopTimer = new Timer();

	public WrapContentHeightViewPager(Context context) {
		super(context);
	}

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * EXACTLY uses the spec size. Otherwise the given child's height is used, capped by AT_MOST:
	 * AT_MOST 400 with a 600 px child gives 400. A null child gives 0.
	 */
	private int measureHeight(int measureSpec, View view) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Measure the height
			result = (view != null) ? view.getMeasuredHeight() : 0;
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	boolean horizontalScroll = false;

	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean retValue = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			setAutoLoop(false);
			retValue = super.dispatchTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (horizontalScroll) {
				// Once a gesture counts as horizontal, every move asks the parent not to intercept
				// it.
				getParent().requestDisallowInterceptTouchEvent(true);
				retValue = super.dispatchTouchEvent(ev);
			} else {
				float tmpDiffY = Math.abs(ev.getRawY() - downY);
				float tmpDiffX = Math.abs(ev.getRawX() - downX);

				// Until then, a move whose vertical distance is at least the horizontal one is not
				// passed on and returns false. For example, dx 10 and dy 30 is dropped.
				if (tmpDiffY < tmpDiffX) {
					horizontalScroll = true;
					retValue = super.dispatchTouchEvent(ev);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only ACTION_UP resets the direction and restarts the loop. ACTION_CANCEL falls to
			// the default branch and leaves both as they were.
			horizontalScroll = false;
			setAutoLoop(true);
			retValue = super.dispatchTouchEvent(ev);
			break;
		default:
			retValue = super.dispatchTouchEvent(ev);
			break;
		}

		return retValue;
	}

	private void createLoopTask() {
		this.loopTask = new AutoSlideTask(this);
	}

	public synchronized void startLoop() {
		// loopRunning prevents scheduling twice. stopLoop cancels and nulls the Timer and the
		// task, and neither can be scheduled again once cancelled, so new ones are made here.
		if (!loopRunning) {
			if (this.loopTimer == null) {
				this.loopTimer = new Timer();
			}
			if (this.loopTask == null) {
				createLoopTask();
			}
			// The first slide comes 2000 ms after start, then one every 5000 ms.
			this.loopTimer.schedule(this.loopTask, 2000, 5000);

			this.loopRunning = true;
		}
	}

	public synchronized void stopLoop() {
		if (this.loopTimer != null) {
			this.loopTimer.cancel();
			this.loopTimer.purge();

			this.loopTimer = null;
		}
		if (this.loopTask != null) {
			this.loopTask.cancel();
			this.loopTask = null;
		}

		if (this.loopHandler != null) {
			// Pending messages with what 0 are dropped so nothing queued before the stop is
			// handled afterwards.
			this.loopHandler.removeMessages(0);
		}

		this.loopRunning = false;
	}

	boolean autoLoopEnabled = false;

	protected void onAttachedToWindow() {
		// autoLoopEnabled outlives detaching, so a pager that loops restarts when it is attached
		// again.
		if (this.autoLoopEnabled == true) {
			this.startLoop();
		}

		super.onAttachedToWindow();
	}

	protected void onDetachedFromWindow() {
		// Detaching always stops the timer but keeps autoLoopEnabled as it was.
		this.stopLoop();

		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// super.onMeasure runs first so getMeasuredWidth holds a value below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int childCount = getChildCount();
		View view = null;
		for (int i = 0; i < childCount; i++) {
			view = getChildAt(i);
			if (view != null) {
				// Each child is measured again with the pager's own specs.
				view.measure(widthMeasureSpec, heightMeasureSpec);
			}
		}

		// The height comes from the last child in the loop, getChildAt(childCount - 1), not from
		// the tallest one.
		setMeasuredDimension(getMeasuredWidth(),
				measureHeight(heightMeasureSpec, view));

	}

	/**
	 * Turning auto loop on starts the timer at once if it is not already running; turning it off
	 * stops the timer and drops pending messages.
	 */
	public void setAutoLoop(boolean autoLoop) {
		this.autoLoopEnabled = autoLoop;
		if (this.autoLoopEnabled) {
			this.startLoop();
		} else {
			this.stopLoop();
		}
	}
}
