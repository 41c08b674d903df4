/*
 * Makes the activity's emotion view visible when run.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class ShowViewRunnable implements Runnable {

	final ShareMomentsActivity activity;

	ShowViewRunnable(ShareMomentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.emotionView.setVisibility(View.VISIBLE);
	}

}
