/*
 * Animation listener that, when the animation ends, calls TitleHeardView.setExpanded with the
 * view's current expanded flag. Either branch passes the same value the flag holds.
 */
package com.quarivo.f2c.widget;

import android.view.animation.Animation;

class TitleHeaderToggleListener implements Animation.AnimationListener {
	final TitleHeardView titleView;

	TitleHeaderToggleListener(TitleHeardView titleheardview) {
		titleView = titleheardview;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (titleView.expanded)
			titleView.setExpanded(true);
		else
			titleView.setExpanded(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
