/*
 * Select listener for LikeMerchandise: onClose finishes the activity, and the other events are
 * ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class LikeMerchandiseListener implements OnSelectListener {
	final LikeMerchandise activity;

	LikeMerchandiseListener(LikeMerchandise activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int position) {

	}

	@Override
	public void onChange(int position) {

	}
}
