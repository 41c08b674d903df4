/*
 * Merges a page of orders into BuyerMyZenviNo's list, then updates which of the list or empty view
 * is shown, the tab badge, and the load-more footer.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

import java.util.ArrayList;

class SpreeLoadCallback implements RequestListener {

	final BuyerMyZenviNo owner;

	SpreeLoadCallback(BuyerMyZenviNo spree) {
		owner = spree;
	}

	@Override
	public void onRequest(RequestParams params) {
		// A null page shows the empty view only if no orders are loaded, so existing rows stay
		// visible.
		if (params.result == null) {
			if (owner.orders == null || owner.orders.size() <= 0) {
				owner.listView.setVisibility(View.GONE);
				owner.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			ArrayList activities = (ArrayList) params.result;

			// The first page adopts the result list, and later pages are appended.
			if (owner.orders == null) {
				owner.orders = activities;
			} else {
				owner.orders.addAll(activities);
			}
			if (owner.orders.size() <= 0) {
				owner.listView.setVisibility(View.GONE);
				owner.emptyView.setVisibility(View.VISIBLE);
			} else {
				owner.listView.setVisibility(View.VISIBLE);
				owner.emptyView.setVisibility(View.GONE);
			}
			// hasMore and totalNum are unboxed, so both must be present in the response. The total
			// is passed to updateTabBadge.
			owner.hasData = (Boolean) params.getParam("hasMore");

			int totalCount = (Integer) params.getParam("totalNum");
			owner.updateTabBadge(totalCount);

			// Load-more and its footer stay on only while the server reports more pages.
			if (!owner.hasData) {
				owner.listView.setLoadMoreEnabled(false);
				owner.listView.setFooterViewVisible(View.GONE);
			} else {
				owner.listView.setLoadMoreEnabled(true);
				owner.listView
						.setFooterViewVisible(View.VISIBLE);
			}
			owner.adapter.notifyDataSetChanged();
		}
	}
}
