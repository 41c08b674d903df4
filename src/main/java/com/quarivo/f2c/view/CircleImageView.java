/*
 * An ImageView whose onDraw draws the drawable itself through a BitmapShader, as a circle centred
 * in the padded area. Each draw turns the drawable into a bitmap and builds a scale-and-translate
 * matrix so the bitmap covers the circle's square. The circle is then painted with that shader.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image drawn clipped to the largest circle that fits the view, scaled to cover it.
 */
public class CircleImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A BitmapDrawable gives its bitmap directly. Other drawables are drawn into a new ARGB_8888
	 * bitmap at their intrinsic size, or at the view's size when they report none; a
	 * ColorDrawable, for example, reports -1.
	 */
	private Bitmap getBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		if (width <= 0 || height <= 0) {
			width = getWidth();
			height = getHeight();
		}
		if (width <= 0 || height <= 0) {
			// There is no size to draw at yet, and onDraw then draws nothing.
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// super.onDraw is never called, so the usual image drawing is replaced, and nothing is
		// drawn without a drawable or a laid-out size.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Bitmap bitmap = getBitmap(drawable);
		if (bitmap == null) {
			return;
		}
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(width, height) / 2f;

		// Centre-crop the bitmap onto the circle's square.
		float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
		// dx and dy centre the scaled bitmap. A 200x100 bitmap in a 100x100 area gets scale
		// max(0.5, 1) = 1, so it is 200 px wide and dx = -50 crops 50 px off each side.
		float dx = getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f;
		float dy = getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f;
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(dx, dy);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		// The centre is the middle of the padded area and the radius is half its shorter side, so
		// a non-square view shows a circle rather than an oval.
		canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, bitmapPaint);
	}
}
