/*
 * An ImageView that clips its own drawing to a rounded rectangle the size of the view, with a 6dp
 * corner radius. The path is rebuilt on every draw, so it follows size changes.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image seen through a mask with rounded corners.
 */
public class MaskImage extends ImageView {

	private final Path maskPath = new Path();
	private final RectF maskRect = new RectF();
	private float cornerRadius;

	public MaskImage(Context context) {
		super(context);
		cornerRadius = 6 * getResources().getDisplayMetrics().density;
	}

	public MaskImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		cornerRadius = 6 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Padding is ignored, so the mask covers the whole view.
		maskRect.set(0, 0, getWidth(), getHeight());
		maskPath.reset();
		maskPath.addRoundRect(maskRect, cornerRadius, cornerRadius, Path.Direction.CW);
		// Saving and restoring keeps the clip on this image's drawing and off anything drawn later
		// on the same canvas.
		int save = canvas.save();
		canvas.clipPath(maskPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
