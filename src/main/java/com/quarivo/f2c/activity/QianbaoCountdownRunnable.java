/*
 * Runs the once-a-second countdown shown in the wallet payment screen, reposting itself until the
 * count passes zero and then triggering the payment result click.
 */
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
		// Takes the static tokenLock, so each tick's read and decrement of countdownSeconds cannot
		// interleave with other code holding that lock.
		synchronized (WebViewQianbaoActivity.tokenLock) {
			String text = String.format(activity
					.formatCountdown(activity.countdownSeconds));
	
			activity.tipText.setText(Html.fromHtml(text));
	
			--activity.countdownSeconds;
	
			// Starting at 3, the ticks show 3, 2, 1 and 0, about 995 ms apart; after 0 the count
			// becomes -1, the tip is hidden and the result click fires.
			if (activity.countdownSeconds >= 0) {
				activity.handler.postDelayed(this, 995);
			} else {
				activity.tipText.setVisibility(View.GONE);
	
				activity.payWebController.triggerResultClick();
			}
		}
	}
}
