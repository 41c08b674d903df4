package com.quarivo.f2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows of columnNum fixed-size cells, columnPadding apart. A cell width
 * of 0 divides the width evenly; a cell height of 0 makes the cells square.
 */
public class FixedGridLayout extends ViewGroup {

	private int columnNum = 3;
	private int columnPadding;
	private int cellWidth;
	private int cellHeight;

	public FixedGridLayout(Context context) {
		super(context);
	}

	public FixedGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColumnNum(int columnNum) {
		this.columnNum = columnNum;
		requestLayout();
	}

	public void setColumPadding(int columnPadding) {
		this.columnPadding = columnPadding;
		requestLayout();
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
		requestLayout();
	}

	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
		requestLayout();
	}

	private int cellWidthFor(int width) {
		if (cellWidth > 0) {
			return cellWidth;
		}
		int w = (width - getPaddingLeft() - getPaddingRight() - columnPadding * (columnNum - 1)) / columnNum;
		return w < 0 ? 0 : w;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cw = cellWidthFor(width);
		int ch = cellHeight > 0 ? cellHeight : cw;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
		}
		int rows = (count + columnNum - 1) / columnNum;
		int height = getPaddingTop() + getPaddingBottom();
		if (rows > 0) {
			height += rows * ch + (rows - 1) * columnPadding;
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			int left = getPaddingLeft() + (i % columnNum) * (cw + columnPadding);
			int top = getPaddingTop() + (i / columnNum) * (ch + columnPadding);
			child.layout(left, top, left + cw, top + ch);
		}
	}
}
