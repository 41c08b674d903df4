/*
 * Completes a praise list request by first stopping the load-more spinner. When a refresh was in
 * progress it also clears the old items, stops the refresh and records the update time. A non-null
 * result is appended to activity.items and handed to the adapter. A null result disables load-more
 * and shows the empty layout if the adapter holds nothing.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

import java.util.ArrayList;

class PraiseFriendRefreshCallback implements RequestListener {
	final PraiseFriendActivity activity;

	PraiseFriendRefreshCallback(PraiseFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		activity.listView.stopLoadMore();
		// Clearing here, before the append below, makes a refresh replace the list instead of
		// extending it.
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
			// hasMore defaults to false when absent, so the footer hides and no further page is
			// requested.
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
