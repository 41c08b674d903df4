/*
 * Title bar listener for the praise friend screen: closing finishes the activity, while select and
 * change do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class PraiseFriendTitleListener implements OnSelectListener {
	final PraiseFriendActivity activity;

	PraiseFriendTitleListener(PraiseFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSelect(int position) {
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onChange(int position) {
	}
}
