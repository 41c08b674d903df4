/*
 * Ticks the payment countdown on the order details screen through the activity's refresh handler,
 * repeating roughly every second. It holds the activity lock while it updates the status text and
 * timeLeft.
 */
package com.quarivo.f2c.activity;

import android.text.Html;

import com.quarivo.f2c.R;

class OrderDetailsCountdownTask
		implements Runnable {

	final OrderDetailsActivity activity;

	OrderDetailsCountdownTask(final OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		synchronized (activity.lock) {
			if (activity.statusText != null) {
				String mess = String.format(activity.formatCountdown(activity.timeLeft));
				activity.statusText.setText(Html.fromHtml(mess));
				activity.timeLeft--;
				// A run that starts at 61 shows 61 and reposts itself. The next run starts at 60,
				// leaves 59 and at once replaces the text with the limit message, so the countdown
				// ends there.
				if (activity.timeLeft >= 60) {
					activity.refreshHandler.postDelayed(this, 995);
				} else {
					activity.statusText.setText(Html.fromHtml(activity.getResources().getString(R.string.order_waiting_quite_limit)));
				}
			}
		}
	}
}
