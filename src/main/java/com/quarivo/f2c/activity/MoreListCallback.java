/*
 * Handles a page of list items. It always stops the refresh indicator and hides loading. When a
 * result exists, it sets isLoadingMore and the footer's visibility from the hasMore parameter and
 * adds the items to messages.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;

class MoreListCallback implements RequestListener {
	final TransferStateRecover activity;
	
	MoreListCallback(TransferStateRecover activity) {
		this.activity = activity;
	}
		
	@Override
	public void onRequest(RequestParams params) {
		activity.listView.stopRefresh();
		activity.hideLoading();
		if (params.result!=null) {
			// A true hasMore shows the footer and turns list loading on; false hides the footer
			// and turns loading off.
			activity.isLoadingMore = (Boolean)params.getParam("hasMore");
			if (activity.isLoadingMore) {
				activity.listView.setLoading(true);
				activity.listView.setFooterViewVisible(View.VISIBLE);
			} else {
				activity.listView.setLoading(false);
				activity.listView.setFooterViewVisible(View.GONE);
			}
			ItemList items = (ItemList)params.result;
			// An empty page leaves messages and the adapter untouched. The first non-empty page
			// becomes messages itself, and later pages are appended to it.
			if (items.size()>0) {
				if (activity.messages == null) {
					activity.messages = items;
				} else {
					activity.messages.addAll(items);
				}
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
