/*
 * ViewGroup that measures every child to the computed cell width and then places them row by row.
 * Measure and layout work out the cell width and row heights the same way, so the two must change
 * together. With autoHeight, children are measured unspecified and row heights come from their
 * measured sizes, so onLayout depends on the preceding onMeasure.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows of columnNum cells, columnPadding apart. A cell width of 0 divides
 * the width evenly. Cells are square unless a cell height is set (cellHeightSet); with autoHeight
 * each row is as tall as its tallest child, but at least the cell height.
 */
public class FixedGridLayout extends ViewGroup {

	private int columnNum = 3;
	private int columnPadding;
	private int cellWidth;
	private int cellHeight;
	/**
	 * setCellHeight sets this; clearing it brings back square cells.
	 */
	public boolean cellHeightSet;
	/**
	 * This field has no setter, so changing it doesn't request a layout on its own.
	 */
	public boolean autoHeight;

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
		this.cellHeightSet = true;
		requestLayout();
	}

	private int cellWidthFor(int width) {
		if (cellWidth > 0) {
			return cellWidth;
		}
		// The width is split evenly after padding and gaps: width 320 with no padding, 3 columns
		// and a gap of 10 gives (320 - 20) / 3 = 100. Integer division drops leftover pixels, and
		// a too-narrow width gives 0.
		int w = (width - getPaddingLeft() - getPaddingRight() - columnPadding * (columnNum - 1)) / columnNum;
		return w < 0 ? 0 : w;
	}

	private int rowHeight(int row, int ch) {
		if (!autoHeight) {
			return ch;
		}
		int height = ch;
		// The last row may be short: 7 children in 3 columns leave only child 6 in row 2.
		int end = Math.min(getChildCount(), (row + 1) * columnNum);
		for (int i = row * columnNum; i < end; i++) {
			// This uses measured heights, so it holds only after onMeasure has measured the
			// children.
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		return height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cw = cellWidthFor(width);
		int ch = cellHeightSet ? cellHeight : cw;
		int count = getChildCount();
		// With autoHeight the children pick their own height; otherwise each is forced to the cell
		// height.
		int heightSpec = autoHeight ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY), heightSpec);
		}
		// Ceiling division: 7 children in 3 columns give 3 rows, and 0 children give 0 rows and
		// only the padding.
		int rows = (count + columnNum - 1) / columnNum;
		int height = getPaddingTop() + getPaddingBottom();
		for (int r = 0; r < rows; r++) {
			// Gaps come only between rows: 3 rows of 100 with a gap of 10 give 320 plus padding.
			height += rowHeight(r, ch) + (r > 0 ? columnPadding : 0);
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The cell width is recomputed from the final width given to layout.
		int cw = cellWidthFor(r - l);
		int ch = cellHeightSet ? cellHeight : cw;
		int top = getPaddingTop();
		int count = getChildCount();
		for (int row = 0; row * columnNum < count; row++) {
			int rh = rowHeight(row, ch);
			int end = Math.min(count, (row + 1) * columnNum);
			for (int i = row * columnNum; i < end; i++) {
				View child = getChildAt(i);
				// The column comes from the index: child 4 in 3 columns, with cw 100 and a gap of
				// 10, sits at the left padding plus 110.
				int left = getPaddingLeft() + (i % columnNum) * (cw + columnPadding);
				// With autoHeight a child keeps its own height and is top-aligned in its row;
				// otherwise it fills the row.
				child.layout(left, top, left + cw, top + (autoHeight ? child.getMeasuredHeight() : rh));
			}
			// This is the same row gap as in onMeasure, so the rows fit the measured height.
			top += rh + columnPadding;
		}
	}
}
