/*
 * Title bar listener for the send choice screen: back finishes the activity, and title and action
 * clicks are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.TitleBarListener;

class SendChoiceNavListener implements TitleBarListener {
	final HomeSendChoiceActivity activity;

	SendChoiceNavListener(HomeSendChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleClick(int resId) {
	}

	@Override
	public void onActionClick(int resId) {
	}

	@Override
	public void onBack() {
		activity.finish();
	}
}
