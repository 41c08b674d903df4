/*
 * Applies a buyer-list page response to SPBuyerFragment. Nothing happens once the adapter is null;
 * otherwise refresh and load-more are stopped. A missing result then either shows the empty text
 * with all pulling disabled (no rows yet) or toasts an error. A present result replaces or extends
 * fragment.items, sets the footer from hasMore and toggles the empty view.
 */
package com.zenvino.fragment;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.ListResult;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

/**
 * 购买人列表查询回调。
 */
class BuyerLoadCallback implements RequestListener {

	final SPBuyerFragment fragment;

	BuyerLoadCallback(SPBuyerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams params) {

		if (fragment.adapter == null)
			return;

		fragment.stopRefresh();
		fragment.refreshListView.stopLoadMore();

		ListResult list = (ListResult) params.result;
		if (params == null || list == null) {
			if (fragment.adapter.getCount() <= 0) {
				fragment.refreshListView.setFooterViewVisible(View.GONE);
				fragment.refreshListView.setPullLoadEnable(false);
				fragment.refreshListView.setPullRefreshEnable(false);
				fragment.emptyText.setVisibility(View.VISIBLE);
				fragment.emptyView.setVisibility(View.GONE);
			} else {
				fragment.refreshListView.setPullRefreshEnable(true);
				ToastUtils.show(fragment.getActivity(), R.string.request_err);
			}
		} else {
			fragment.hasMore = (Boolean) params.getParam("hasMore");
			int retries = params.retryCount;
			fragment.emptyText.setVisibility(View.GONE);
			// retryCount is used as the page number: 0 replaces the list and stamps the refresh
			// time, a value equal to pageIndex appends, and any other value leaves items
			// unchanged, so a response for another page is dropped.
			if (retries == 0) {
				fragment.items = (ArrayList) list.records;
				fragment.setRefreshTime(FileUtils2.formatRelativeMillis(
						fragment.resources.getString(R.string.last_refresh),
						System.currentTimeMillis()));
				// An empty first page also turns off pull to refresh.
				if (fragment.items.size() == 0) {
					fragment.refreshListView.setPullRefreshEnable(false);
				}
			} else if (retries == fragment.pageIndex) {
				fragment.items.addAll(list.records);
			}
			if (!fragment.hasMore) {
				fragment.refreshListView.setFooterViewVisible(View.GONE);
				fragment.refreshListView.setPullLoadEnable(false);
			} else {
				fragment.refreshListView.setFooterViewVisible(View.VISIBLE);
			}
			fragment.adapter.notifyDataSetChanged();
			if (fragment.adapter.getCount() <= 0) {
				fragment.emptyView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyView.setVisibility(View.GONE);
			}
		}
	}

}
