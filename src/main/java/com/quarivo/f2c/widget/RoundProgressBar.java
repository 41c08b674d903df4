/*
 * Draws a ring progress indicator inside the smaller side of the view. The setters store colours,
 * stroke width, max and progress, and onDraw reads them each frame with one reused Paint and
 * RectF. Only setProgress uses postInvalidate and the synchronized max and progress accessors, so
 * progress can be set off the UI thread; the colour and width setters call invalidate.
 */
package com.quarivo.f2c.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress: a full circle in the ring colour with the progress arc over it, clockwise from
 * the top.
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int cricleColor = Color.LTGRAY;
	private int cricleProgressColor = Color.RED;
	private float roundWidth = 5;
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCricleColor(int color) {
		cricleColor = color;
		invalidate();
	}

	public void setCricleProgressColor(int color) {
		cricleProgressColor = color;
		invalidate();
	}

	public void setRoundWidth(float width) {
		roundWidth = width;
		invalidate();
	}

	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Clamped to max: with max 100, setProgress(150) stores 100 and draws a full ring.
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float center = Math.min(getWidth(), getHeight()) / 2f;
		// Inset by half the stroke so the stroke stays inside the view; a 200×300 view with width
		// 5 gives center 100 and radius 97.5.
		float radius = center - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(cricleColor);
		canvas.drawCircle(center, center, radius, paint);
		oval.set(center - radius, center - radius, center + radius, center + radius);
		paint.setColor(cricleProgressColor);
		// Skipped at max 0 to avoid dividing by zero; progress 25 of 100 sweeps 90 degrees
		// clockwise from the top.
		if (max > 0) {
			canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		}
	}
}
