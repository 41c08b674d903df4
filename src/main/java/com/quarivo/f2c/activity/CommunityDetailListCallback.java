/*
 * Applies one page of posts returned for CommunityDetailPage. It first ends the loading dialog and
 * the list's refresh and load-more states. For a page-0 pull to refresh, it then empties the list
 * and records the refresh time. Results either show the empty notice or are merged into cardList,
 * and load-more stays on only for pages of ten or more.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class CommunityDetailListCallback implements RequestListener {
	final CommunityDetailPage page;
	final int position;

	CommunityDetailListCallback(CommunityDetailPage page, int position) {
		this.page = page;
		this.position = position;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (page.loadingDialog != null && page.loadingDialog.isShowing()) {
			page.loadingDialog.dismiss();
		}
		page.listView.stopRefresh();
		page.listView.stopLoadMore();
		// Only a page-0 response while refreshing clears the list and stamps the time; later pages
		// keep what is shown.
		if (params.page == 0 && page.refreshing) {
			if (page.cardList != null) {
				page.cardList.clear();
				page.adapter.notifyDataSetChanged();
			}
			page.refreshing = false;
			PreferenceStore.setCommunityRefreshTime(System
					.currentTimeMillis());
			page.setRefreshTime(page.formatRefreshTime());
			if (page.listView != null) {
				page.listView.setLoadMoreEnabled(true);
			}
		}
		page.refreshing = false;
		// A null result leaves existing posts alone; only when nothing is shown does it hide the
		// footer, stop load-more and show headerText.
		if (params.result == null) {
			if (page.adapter.getCount() > 0) {
			} else {
				page.listView.setFooterViewVisible(View.GONE);
				page.listView.setLoadMoreEnabled(false);
				page.headerText.setVisibility(View.VISIBLE);
			}
		} else {
			ItemList ret = (ItemList) params.result;
			page.postIndexMap.clear();
			if (ret == null || ret.size() <= 0) {
				if (page.adapter.getCount() > 0) {
				} else {
					page.headerText.setVisibility(View.VISIBLE);
				}
				page.listView.setFooterViewVisible(View.GONE);
				page.listView.setLoadMoreEnabled(false);
			} else {
				int size = ret.size();
				page.headerText.setVisibility(View.GONE);
				// position is the offset the request was made for: 0 replaces the list, and a
				// value equal to the current size appends.
				if (position == 0) {
					page.cardList = ret;
				} else if (position == page.cardList.size()) {
					page.cardList.addAll(ret);
				}
				// Here a non-zero position appends when it equals the seq of the last post held,
				// and an empty list is replaced by the response.
				if (position == 0) {
					page.cardList = ret;
				} else if (page.cardList.size() > 0) {
					if (position == ((Post) page.cardList.get(
							page.cardList.size() - 1)).seq) {
						page.cardList.addAll(ret);
					}
				} else {
					page.cardList = ret;
				}
				page.adapter.notifyDataSetChanged();
				// Fewer than ten posts marks the last page: 7 results hide the footer and stop
				// load-more, while 10 keep both on.
				page.listView
						.setFooterViewVisible(size >= 10 ? View.VISIBLE
								: View.GONE);
				page.listView.setLoadMoreEnabled(size >= 10);
			}
		}
	}
}
