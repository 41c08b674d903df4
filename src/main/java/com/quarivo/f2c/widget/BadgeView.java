package com.quarivo.f2c.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Count badge over the top right corner of a target view. The target is moved into a frame
 * that also holds the badge; the badge starts hidden.
 */
public class BadgeView extends TextView {

	private final View target;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		ShapeDrawable background = new ShapeDrawable(new OvalShape());
		background.getPaint().setColor(Color.RED);
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTextSize(10);
		setGravity(Gravity.CENTER);
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		setPadding(pad, 0, pad, 0);
		setVisibility(View.GONE);
		applyTo(context);
	}

	private void applyTo(Context context) {
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout frame = new FrameLayout(context);
		if (parent != null) {
			ViewGroup.LayoutParams params = target.getLayoutParams();
			int index = parent.indexOfChild(target);
			parent.removeView(target);
			parent.addView(frame, index, params);
		}
		frame.addView(target);
		frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
	}

	public View getTarget() {
		return target;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * Adds offset to the number shown; text that is not a number counts as 0.
	 */
	public int increment(int offset) {
		CharSequence txt = getText();
		int i = 0;
		if (txt != null) {
			try {
				i = Integer.parseInt(txt.toString());
			} catch (NumberFormatException e) {
				i = 0;
			}
		}
		i = i + offset;
		setText(String.valueOf(i));
		return i;
	}

	public int decrement(int offset) {
		return increment(-offset);
	}
}
