/*
 * GIF-capable image view that reports its measured size to one optional listener after each
 * measure pass.
 */
package com.quarivo.f2c.mould.types;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

public class MyImageView extends GifImageView {
	private OnMeasureListener onMeasureListener;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The listener runs only after super.onMeasure, so getMeasuredWidth and getMeasuredHeight
		// already hold this pass's values; a null listener skips the call.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (onMeasureListener != null) {
			onMeasureListener.onMeasured(this.getMeasuredWidth(),
					this.getMeasuredHeight());
		}
	}
	
	/**
	 * Replaces any earlier listener; passing null turns reporting off.
	 */
	public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
		this.onMeasureListener = onMeasureListener;
	}
}
