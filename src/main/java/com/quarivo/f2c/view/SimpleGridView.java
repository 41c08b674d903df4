package com.quarivo.f2c.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

/**
 * Grid of square thumbnails for a list of image URLs, three to a row. A tap opens the big picture
 * screen at that image unless clicks are turned off.
 */
public class SimpleGridView extends ViewGroup implements View.OnClickListener {

	private String[] urls;
	private int columnNum = 3;
	private int spacing;
	private boolean clickEnable = true;

	public SimpleGridView(Context context) {
		super(context);
		spacing = (int) (4 * getResources().getDisplayMetrics().density);
	}

	public SimpleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (4 * getResources().getDisplayMetrics().density);
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	public void setColumnNum(int columnNum) {
		this.columnNum = columnNum;
		requestLayout();
	}

	public void setClickEnable(boolean clickEnable) {
		this.clickEnable = clickEnable;
	}

	/**
	 * Builds one cell per URL and loads the images into them.
	 */
	public void render() {
		removeAllViews();
		if (urls == null) {
			return;
		}
		for (int i = 0; i < urls.length; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setTag(Integer.valueOf(i));
			imageView.setOnClickListener(this);
			addView(imageView);
			ImageLoaderHelper.displayImage(urls[i], imageView);
		}
	}

	public void refresh() {
		render();
	}

	public void updateImages() {
		render();
	}

	public void loadImages() {
		render();
	}

	public void load() {
		render();
	}

	public void reset() {
		urls = null;
		removeAllViews();
	}

	@Override
	public void onClick(View v) {
		if (!clickEnable || urls == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(getContext(), "com.quarivo.f2c.activity.BigPicActivity1");
		intent.putExtra("image_list", urls);
		intent.putExtra("select_pos", ((Integer) v.getTag()).intValue());
		if (!(getContext() instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		getContext().startActivity(intent);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * (columnNum - 1)) / columnNum;
		if (cell < 0) {
			cell = 0;
		}
		int count = getChildCount();
		int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(cellSpec, cellSpec);
		}
		int rows = (count + columnNum - 1) / columnNum;
		int height = getPaddingTop() + getPaddingBottom();
		if (rows > 0) {
			height += rows * cell + (rows - 1) * spacing;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int cell = child.getMeasuredWidth();
			int left = getPaddingLeft() + (i % columnNum) * (cell + spacing);
			int top = getPaddingTop() + (i / columnNum) * (cell + spacing);
			child.layout(left, top, left + cell, top + cell);
		}
	}
}
