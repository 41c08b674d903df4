/*
 * Handles each response for the coupon tab and writes the outcome into the activity's shared
 * fields: couponList, couponHasMore, couponPage, isRefreshing and isLoadingMore. The loading
 * dialog and load-more state are always cleared first. A refresh then empties the list and stores
 * the refresh time before the new page is merged in. The size of the page sets whether paging may
 * continue, and whether the merged list is empty decides between the list and the empty view.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.ArrayList;

class CouponsTabOneCallback implements RequestListener {

	final MyCouponsAndGiftcardActivity activity;

	CouponsTabOneCallback(final MyCouponsAndGiftcardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		activity.isLoadingMore = false;
		activity.listView.stopLoadMore();
		// Clearing the list on a refresh makes the incoming page replace the old rows rather than
		// extend them.
		if (activity.isRefreshing) {
			if (activity.couponList != null) {
				activity.couponList.clear();
			}
			activity.listView.stopRefresh();
			activity.isRefreshing = false;
			// The current time is saved as the last refresh time and shown as text on the list
			// header.
			PreferenceStore.setCommunityRefreshTime(System
					.currentTimeMillis());
			String refreshTime = activity.getRefreshTimeText();
			activity.setRefreshTime(refreshTime);
			if (activity.listView != null) {
				activity.listView.setFooterViewVisible(View.VISIBLE);
				activity.listView.setPullLoadEnable(true);
				activity.couponHasMore = true;
			}
		}

		// A null result means no data. The empty view is shown when no coupons are listed, and paging stops.
		if (params.result == null) {
			if (activity.couponList == null || activity.couponList.isEmpty()) {
				activity.emptyView.setText(R.string.no_money);
				activity.emptyView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.no_money, 0, 0);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			activity.listView.setFooterViewVisible(View.GONE);
			activity.listView.setPullLoadEnable(false);
			activity.couponHasMore = false;
			activity.adapter.notifyDataSetChanged();
		} else {
			@SuppressWarnings("unchecked")
			ArrayList dataList = (ArrayList) params.result;
			// a full page of 10 means more may follow
			if (dataList == null || dataList.size() < 10) {
				activity.listView.setPullLoadEnable(false);
				activity.listView.setFooterViewVisible(View.GONE);
				activity.couponHasMore = false;
			} else {
				activity.listView.setPullLoadEnable(true);
				activity.listView.setFooterViewVisible(View.VISIBLE);
				activity.couponHasMore = true;
			}
			if (activity.couponList == null) {
				// The first page adopts the returned list object itself, so later pages are added
				// to that same list with addAll.
				activity.couponList = dataList;
			} else {
				activity.couponList.addAll(dataList);
			}
			if (activity.couponList != null && activity.couponList.size() > 0) {
				activity.emptyView.setVisibility(View.GONE);
				// couponPage moves forward by 10 whenever the merged list is not empty, for
				// example 0 to 10 to 20. This happens even when the current response added no
				// rows.
				activity.couponPage += 10;

				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter.setItems(activity.couponList);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.emptyView.setText(R.string.no_money);
				activity.emptyView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.no_money, 0, 0);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setFooterViewVisible(View.GONE);
				activity.listView.setPullLoadEnable(false);
				activity.couponHasMore = false;
				activity.listView.setVisibility(View.GONE);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
