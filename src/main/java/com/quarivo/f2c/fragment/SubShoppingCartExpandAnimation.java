/*
 * Custom Animation that raises a view's layout height in a straight line on every frame and
 * requests a layout each time. Intermediate heights are truncated to int, so the final frame
 * writes the exact target. expandView starts it with the measured height of the last collapsed
 * view.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from 0 towards the given height, ending at that height on the last
 * frame.
 */
class SubShoppingCartExpandAnimation extends Animation {

	final SubShoppingCartFragment cartFragment;
	final View view;
	final int height;

	SubShoppingCartExpandAnimation(SubShoppingCartFragment cartFragment, View view, int height) {
		this.cartFragment = cartFragment;
		this.view = view;
		this.height = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime == 1) {
			view.getLayoutParams().height = height;
			view.requestLayout();
		} else {
			// At interpolatedTime 0.5 with height 200 the view is 100 pixels tall.
			view.getLayoutParams().height = (int) (height * interpolatedTime);
			view.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
