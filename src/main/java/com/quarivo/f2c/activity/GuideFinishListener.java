/*
 * On click, records that the guide has been shown, then after a 300 ms delay runs
 * LaunchHomeRunnable to open the home screen.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.view.View;

class GuideFinishListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideFinishListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 存储显示状态
		activity.saveGuideShown();
		new Handler().postDelayed(new LaunchHomeRunnable(this),
				300);
	}
}
