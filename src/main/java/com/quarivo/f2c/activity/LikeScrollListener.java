/*
 * Loads the next page of liked products once scrolling has stopped at the end of the list.
 */
package com.quarivo.f2c.activity;

import android.widget.AbsListView;

class LikeScrollListener implements AbsListView.OnScrollListener {
	final LikeMerchandise activity;

	LikeScrollListener(LikeMerchandise activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All three must hold: scrolling is idle, isLoading is true, and the last item is visible.
		// For example, with 20 items the last visible position must be 19.
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (activity.isLoading) && (view.getLastVisiblePosition() == view.getCount() - 1)) {
			activity.loadData(3);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
