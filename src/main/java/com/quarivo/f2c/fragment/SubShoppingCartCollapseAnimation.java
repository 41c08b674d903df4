/*
 * Custom Animation that lowers a view's layout height in a straight line on each frame and asks
 * for a new layout. On the final frame it hides the view with GONE instead of writing height 0.
 * The fragment starts it from the view's measured height.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks a view from the given height to 0, then hides it with GONE on the last frame.
 */
class SubShoppingCartCollapseAnimation extends Animation {

	final SubShoppingCartFragment cartFragment;
	final View view;
	final int height;

	SubShoppingCartCollapseAnimation(SubShoppingCartFragment cartFragment, View view, int height) {
		this.cartFragment = cartFragment;
		this.view = view;
		this.height = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		if (interpolatedTime == 1) {
			view.setVisibility(View.GONE);
		} else {
			// At interpolatedTime 0.25 with height 200 the view is 200 - 50 = 150 pixels tall.
			view.getLayoutParams().height = height - (int) (height * interpolatedTime);
			view.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

}
