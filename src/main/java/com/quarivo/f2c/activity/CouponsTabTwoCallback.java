/*
 * Handles each response for the gift-card tab, using giftCardList, giftCardHasMore and
 * giftCardPage on the activity. It follows the same order as the other tabs: the loading state is
 * reset first, a refresh clears the list and records the time, and the new page is then merged in.
 * Afterwards either the list or the no_giftcard empty view is shown.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.ArrayList;

class CouponsTabTwoCallback implements RequestListener {

	final MyCouponsAndGiftcardActivity activity;

	CouponsTabTwoCallback(final MyCouponsAndGiftcardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		
		activity.isLoadingMore = false;
		activity.listView.stopLoadMore();
		if (activity.isRefreshing) {
			if (activity.giftCardList != null) {
				activity.giftCardList.clear();
			}
			activity.listView.stopRefresh();
			activity.isRefreshing = false;
			PreferenceStore.setCommunityRefreshTime(System
					.currentTimeMillis());
			String refreshTime = activity.getRefreshTimeText();
			activity.setRefreshTime(refreshTime);
			if (activity.listView != null) {
				activity.listView.setFooterViewVisible(View.VISIBLE);
				activity.listView.setPullLoadEnable(true);
				activity.giftCardHasMore = true;
			}
		}
		// On a null result with no items listed the list view is hidden, while giftCardHasMore
		// keeps its previous value.
		if (params.result == null && (activity.giftCardList == null || activity.giftCardList.size() == 0)) {
			activity.listView.setPullLoadEnable(false);
			activity.listView.setFooterViewVisible(View.GONE);
			activity.emptyView.setText(R.string.no_giftcard);
			activity.emptyView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.no_money, 0, 0);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);			
			activity.adapter.notifyDataSetChanged();
		} else if (params.result != null) {
			@SuppressWarnings("unchecked")
			ArrayList dataList = (ArrayList) params.result;
			// A page with fewer than 10 items ends paging; a full page of 10 keeps the load-more
			// footer.
			if (dataList.size() < 10) {
				activity.listView.setPullLoadEnable(false);
				activity.listView.setFooterViewVisible(View.GONE);
				activity.giftCardHasMore = false;
			} else {
				activity.listView.setPullLoadEnable(true);
				activity.listView.setFooterViewVisible(View.VISIBLE);
				activity.giftCardHasMore = true;
			}
			if (activity.giftCardList == null) {
				activity.giftCardList = dataList;
			} else {
				activity.giftCardList.addAll(dataList);
			}
			if (activity.giftCardList != null && activity.giftCardList.size() > 0) {
				activity.emptyView.setVisibility(View.GONE);
				// giftCardPage moves forward by 10 whenever the merged list holds any rows.
				activity.giftCardPage += 10;

				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter.setItems(activity.giftCardList);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.emptyView.setText(R.string.no_giftcard);
				activity.emptyView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.no_money, 0, 0);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setFooterViewVisible(View.GONE);
				activity.listView.setPullLoadEnable(false);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setVisibility(View.GONE);
			}
		}
	}
}
