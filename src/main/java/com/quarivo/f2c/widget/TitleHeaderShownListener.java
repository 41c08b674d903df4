/*
 * Animation listener that sets TitleHeardView.shown to true when its animation ends. It ignores
 * start and repeat events, so nothing here sets shown back to false.
 */
package com.quarivo.f2c.widget;

import android.view.animation.Animation;

class TitleHeaderShownListener implements Animation.AnimationListener {
	final TitleHeardView titleView;

	TitleHeaderShownListener(TitleHeardView titleheardview) {
		titleView = titleheardview;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		titleView.shown = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
