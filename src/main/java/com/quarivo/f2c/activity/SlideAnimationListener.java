/*
 * Hides the reminder screen's container only when the animation ends, so it stays visible while
 * animating; start and repeat do nothing.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
	final MessageReminder reminder;
	SlideAnimationListener(MessageReminder reminder){
		this.reminder = reminder;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		reminder.container.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}
