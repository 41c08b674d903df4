/*
 * Handles each response for the voucher tab in the same way as the coupon tab, using voucherList,
 * voucherHasMore and voucherPage on the activity. The loading and load-more state are reset first.
 * A refresh clears the list and records the refresh time. Incoming pages are then appended, and
 * the list or the empty view is shown depending on what the list holds.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.ArrayList;

class CouponsTabThreeCallback implements RequestListener {

	final MyCouponsAndGiftcardActivity activity;

	CouponsTabThreeCallback(final MyCouponsAndGiftcardActivity activity) {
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
			if (activity.voucherList != null) {
				activity.voucherList.clear();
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
				activity.voucherHasMore = true;
			}
		}
		if (params.result == null) {
			// When there is no result and rows are already listed, the method returns and keeps
			// them. After a refresh the list has just been cleared, so this check fails and the
			// empty view is shown instead.
			if (activity.voucherList != null && activity.voucherList.size() > 0) {
				return;
			}
			activity.listView.setPullLoadEnable(false);
			activity.listView.setFooterViewVisible(View.GONE);
			activity.emptyView.setText(R.string.no_coupons);
			activity.emptyView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.no_money, 0, 0);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();
		} else {
			@SuppressWarnings("unchecked")
			ArrayList dataList = (ArrayList) params.result;
			// Unlike the coupon tab, dataList is not checked for null here. A page of 7 stops
			// paging, while a page of 10 keeps pull-to-load enabled.
			if (dataList.size() < 10) {
				activity.listView.setPullLoadEnable(false);
				activity.listView.setFooterViewVisible(View.GONE);
				activity.voucherHasMore = false;
			} else {
				activity.listView.setPullLoadEnable(true);
				activity.listView.setFooterViewVisible(View.VISIBLE);
				activity.voucherHasMore = true;
			}
			if (activity.voucherList == null) {
				activity.voucherList = dataList;
			} else {
				activity.voucherList.addAll(dataList);
			}
			if (activity.voucherList != null && activity.voucherList.size() > 0) {
				activity.emptyView.setVisibility(View.GONE);
				// voucherPage moves forward by 10 whenever the merged list holds any rows.
				activity.voucherPage += 10;
				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter.setItems(activity.voucherList);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.emptyView.setText(R.string.no_coupons);
				activity.emptyView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.no_vouchers, 0, 0);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setFooterViewVisible(View.GONE);
				activity.listView.setPullLoadEnable(false);
				activity.listView.setVisibility(View.GONE);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
