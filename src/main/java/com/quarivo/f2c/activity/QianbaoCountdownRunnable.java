package com.quarivo.f2c.activity;

import android.text.Html;
import android.view.View;

class QianbaoCountdownRunnable implements Runnable {
	final WebViewQianbaoActivity activity;

	QianbaoCountdownRunnable(WebViewQianbaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		synchronized (WebViewQianbaoActivity.countdownLock) {
			String text = String.format(activity
					.formatCountdown(activity.remainingSeconds));
	
			activity.countdownView.setText(Html.fromHtml(text));
	
			--activity.remainingSeconds;
	
			if (activity.remainingSeconds >= 0) {
				activity.countdownHandler.postDelayed(this, 995);
			} else {
				activity.countdownView.setVisibility(View.GONE);
	
				activity.qianbaoBridge.reset();
			}
		}
	}
}
