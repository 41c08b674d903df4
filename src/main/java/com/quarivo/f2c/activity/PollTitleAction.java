/*
 * Title-bar listener for ActivityTemplePoll: close finishes the screen, and select and change
 * events are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class PollTitleAction implements OnSelectListener {
	final ActivityTemplePoll activity;
	PollTitleAction(ActivityTemplePoll activity){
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
