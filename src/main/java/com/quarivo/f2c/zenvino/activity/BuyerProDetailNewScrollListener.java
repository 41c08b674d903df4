/*
 * Reacts only to the start of a finger-driven scroll by hiding the soft keyboard through the
 * window token of inputEditText and setting emotionView to GONE. Flings and scroll position
 * changes do nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Closes the soft keyboard and the emoji panel once the list starts to scroll.
 */
class BuyerProDetailNewScrollListener implements AbsListView.OnScrollListener {

	final SPBuyerProDetailNew activity;
	
	BuyerProDetailNewScrollListener(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			activity.inputMethodManager.hideSoftInputFromWindow(
					activity.inputEditText.getWindowToken(), 0);
			activity.emotionView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
