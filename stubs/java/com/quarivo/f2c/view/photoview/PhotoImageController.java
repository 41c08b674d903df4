// Stand-in for the PhotoView library's PhotoViewAttacher (the gesture handling of a PhotoView: pinch and double
// tap zoom up to a maximum scale, drag to pan, tap and long press to listeners), carried by the app under its
// own package; PhotoView is served only as an AAR.
package com.quarivo.f2c.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoImageController implements View.OnTouchListener {

	private final ImageView imageView;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private float maxScale = 3.0f;
	private float lastX;
	private float lastY;

	View.OnLongClickListener longClickListener;
	OnPhotoTapListener tapListener;

	public PhotoImageController(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), new PhotoLongPressListener(this));
		gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) {
					RectF rect = getDisplayRect();
					if (rect != null && rect.contains(e.getX(), e.getY())) {
						tapListener.onTap(PhotoImageController.this.imageView,
								(e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
					}
				}
				return true;
			}

			public boolean onDoubleTap(MotionEvent e) {
				// A double tap zooms in to the maximum scale about the tap, or back out when zoomed.
				if (getScale() > 1.0f) {
					suppMatrix.reset();
				} else {
					suppMatrix.postScale(maxScale, maxScale, e.getX(), e.getY());
				}
				apply();
				return true;
			}

			public boolean onDoubleTapEvent(MotionEvent e) {
				return false;
			}
		});
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float target = getScale() * factor;
				if (target > maxScale) {
					factor = maxScale / getScale();
				} else if (target < 1.0f) {
					factor = 1.0f / getScale();
				}
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
	}

	public ImageView getImageView() {
		return imageView;
	}

	/**
	 * Any value is taken here. PhotoView checks it against its medium scale and throws
	 * IllegalArgumentException when the maximum is not above it.
	 */
	public void setMaximumScale(float maxScale) {
		this.maxScale = maxScale;
	}

	public float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Fits the drawable inside the view, centred, and drops any zoom. */
	void reset() {
		Drawable drawable = imageView.getDrawable();
		suppMatrix.reset();
		baseMatrix.reset();
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		if (drawable != null && viewWidth > 0 && viewHeight > 0
				&& drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	private RectF getDisplayRect() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		drawMatrix.mapRect(rect);
		return rect;
	}

	/** Keeps the zoomed photo over the view (or centred where it is smaller) and shows it. */
	private void apply() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			int viewWidth = imageView.getWidth();
			int viewHeight = imageView.getHeight();
			float dx = 0;
			float dy = 0;
			if (rect.width() <= viewWidth) {
				dx = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < viewWidth) {
				dx = viewWidth - rect.right;
			}
			if (rect.height() <= viewHeight) {
				dy = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < viewHeight) {
				dy = viewHeight - rect.bottom;
			}
			suppMatrix.postTranslate(dx, dy);
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		// Drags pan at once and stop with the finger. PhotoView also flings after release and lets
		// the parent take the drag at an image edge.
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress() && getScale() > 1.0f) {
				suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				apply();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		default:
			break;
		}
		return true;
	}
}
