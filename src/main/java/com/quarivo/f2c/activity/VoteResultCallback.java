/*
 * Handles the vote-result title bar, whose only action is closing the activity; change and select
 * events are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class VoteResultCallback implements OnSelectListener {
	final VoteResultActivity activity;

	VoteResultCallback(VoteResultActivity activity) {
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
