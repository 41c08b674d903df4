// Stand-in for the PhotoView library's PhotoView (an image view the user zooms by pinch or double tap and pans
// by dragging), carried by the app under its own package; PhotoView is served only as an AAR. As the app casts
// its GIF views to it, it is a GifImageView here; the gestures are handled by PhotoImageController.
package com.quarivo.f2c.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

public class PhotoView extends GifImageView {

	private final PhotoImageController controller;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		controller = new PhotoImageController(this);
	}

	public void setMaximumScale(float maxScale) {
		controller.setMaximumScale(maxScale);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		controller.tapListener = listener;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {
		controller.longClickListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (controller != null) {
			controller.reset();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		controller.reset();
	}
}
