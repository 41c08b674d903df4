/*
 * Handles a finished praise list request. It stops the list's loading state and resets the data if
 * a pull-to-refresh was pending. It then appends the result to activity.items and pushes the list
 * to the adapter. A null result keeps the current items and shows the empty layout only when
 * nothing is listed.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

import java.util.ArrayList;

class PraiseFriendLoadCallback implements RequestListener {

	final PraiseFriendActivity activity;
	PraiseFriendLoadCallback(PraiseFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		activity.listView.stopLoadMore();
		// On refresh the old items are cleared before the new page is appended, and load-more is
		// re-enabled until the result says otherwise.
		if (activity.refreshing) {
			if (activity.items != null) {
				activity.items.clear();
			}
			activity.listView.stopRefresh();
			activity.refreshing = false;
			activity.setRefreshTime(activity.getLastUpdateText());
			if (activity.listView != null) {
				activity.listView.setFooterViewVisible(View.VISIBLE);
				activity.listView.setLoadMoreEnabled(true);
			}
		}

		ArrayList result = (ArrayList) params.result;
		if (result == null) {
			if (activity.adapter.getCount() == 0) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			activity.listView.setLoadMoreEnabled(false);
		} else {
			boolean hasMore = false;
			// A missing hasMore flag counts as false, which turns load-more off and hides the
			// footer.
			if (params.getParam("hasMore") != null) {
				hasMore = (Boolean) params.getParam("hasMore");
			}

			if (!hasMore) {
				activity.listView.setLoadMoreEnabled(false);
				activity.listView.setFooterViewVisible(View.GONE);
			} else {
				activity.listView.setLoadMoreEnabled(true);
				activity.listView.setFooterViewVisible(View.VISIBLE);
			}
			if (activity.items == null) {
				activity.items = result;
			} else {
				activity.items.addAll(result);
			}
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.adapter.setItems(activity.items);
			activity.adapter.notifyDataSetChanged();
		}
	}

}
