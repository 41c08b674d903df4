/*
 * Top-bar listener for CommunityActivity whose close action finishes the activity; the select and
 * change callbacks have empty bodies and do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class CommunityTopBarListener implements OnSelectListener {
	final CommunityActivity activity;

	CommunityTopBarListener(CommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int selectItem) {
	}

	@Override
	public void onChange(int selectItem) {
	}
}
