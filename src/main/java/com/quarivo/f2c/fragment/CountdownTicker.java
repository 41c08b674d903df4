/*
 * Runnable that redraws a sale countdown about once a second. Under the fragment's lock it builds
 * the comment text for a status 3 or 4 activity from remainingSeconds, then shows or hides the
 * label. It then decrements the counter and reposts itself on countdownHandler until the counter
 * drops below zero.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;

/**
 * 倒计时
 */
 class CountdownTicker implements Runnable{

	final ProductBaseInfoFragment2 fragment;

	CountdownTicker(ProductBaseInfoFragment2 fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		synchronized (fragment.lock) {
			// A null label stops the ticking without a repost.
			if (fragment.countdownText == null) {
				return;
			}
			// 3：团购，4：秒杀
			if (fragment.activityInfo.status == 3) {
				fragment.productInfo.comment = "团购" + String.format(fragment.resources.getString(R.string.countdown_format), fragment.formatCountdown(fragment.remainingSeconds))
						+ String.format(",已团%s件", fragment.productInfo.quantity);
			} else if (fragment.activityInfo.status == 4) {
				fragment.productInfo.comment = "秒杀" + String.format(fragment.resources.getString(R.string.countdown_format), fragment.formatCountdown(fragment.remainingSeconds));
			}
			fragment.countdownText.setText(fragment.productInfo.comment);
			fragment.countdownText.setVisibility(TextUtils.isEmpty(fragment.productInfo.comment) ? View.GONE : View.VISIBLE);
			fragment.remainingSeconds--;
			if (fragment.remainingSeconds >= 0) {
				// Uses a 995 ms delay. For example, remainingSeconds of 2 draws 2, 1 and 0, then
				// stops once the counter has been decremented to -1.
				fragment.countdownHandler.postDelayed(this, 995);
			}
		}
		
	}
}
