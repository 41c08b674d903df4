/*
 * Opens HomeActivity from the guide activity, with a slide-in-from-right and fade-out transition,
 * then finishes the guide so back does not return to it.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.R;

class LaunchHomeRunnable implements Runnable {
	final GuideFinishListener listener;
	
	LaunchHomeRunnable(GuideFinishListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		Intent launchIntent = new Intent(listener.activity, HomeActivity.class);
		listener.activity.startActivity(launchIntent);
		// This call must follow startActivity to apply to that launch.
		listener.activity.overridePendingTransition(R.anim.activity_slide_in_from_right, android.R.anim.fade_out);
		listener.activity.finish();
	}
}
