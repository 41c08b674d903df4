/*
 * Handles the web page title bar, closing the activity on close and ignoring every other event.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class WebCallback implements OnSelectListener {
	final WebActivity activity;

	WebCallback(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(int position) {
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int position) {
	}
}
