/*
 * Clears focus on the activity's controller whenever the list's scroll state changes, provided a
 * controller exists; position updates are ignored.
 */
package com.quarivo.f2c.activity;

import android.widget.AbsListView;

class ConfirmOrderScrollListener implements AbsListView.OnScrollListener {
	final ConfirmOrderActivity activity;
	ConfirmOrderScrollListener(ConfirmOrderActivity a) {
		activity = a;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(activity.controller != null){
			activity.controller.clearFocus();
		}
	}

}
