/*
 * Builds, in code, a LinearLayout holding an empty container and an arrow image, plus a prepared
 * rotation for the arrow. Both constructors run initView, so the container, its layout params and
 * the animation exist before any setter is called. setExpanded keeps the expanded flag and the
 * container's visibility in step, and the handler field is a TitleHeaderHandler bound to this
 * view.
 */
package com.quarivo.f2c.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Title header over a refresh list: a container that can be shown, shrunk away or expanded, and
 * an arrow that turns once the container is gone.
 */
public class TitleHeardView extends LinearLayout {

	LinearLayout container;
	ImageView arrow;
	LinearLayout.LayoutParams layoutParams;
	Animation arrowAnimation;
	int width;
	boolean shown;
	boolean expanded = true;
	Handler handler = new TitleHeaderHandler(this);

	public TitleHeardView(Context context) {
		super(context);
		initView(context);
	}

	public TitleHeardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		container = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(container, layoutParams);
		arrow = new ImageView(context);
		addView(arrow);
		// Half a turn about the arrow's centre, kept at its end.
		arrowAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
		arrowAnimation.setDuration(180L);
		arrowAnimation.setFillAfter(true);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		// GONE rather than INVISIBLE, so a collapsed container takes no space in the layout.
		container.setVisibility(expanded ? View.VISIBLE : View.GONE);
	}
}
