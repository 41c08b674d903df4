/*
 * Handles each want-list page for SPBuyerProDetailNew: items go into activity.messages, created on
 * the first page and extended afterwards, and the hasMore flag decides whether the footer and
 * load-more stay on. A null result turns load-more off and shows a toast, leaving loaded entries
 * in place.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.CommentList;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

/**
 * Receives a page of the want list; pages are appended after the entries already loaded.
 */
class BuyerProDetailNewListCallback implements RequestListener {

	final SPBuyerProDetailNew activity;
	
	BuyerProDetailNewListCallback(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		if (params.result == null) {
			activity.listView.setFooterViewVisible(View.GONE);
			activity.listView.setLoadMoreEnabled(false);
			ToastUtils.show(activity, activity.getResources().getString(R.string.load_fail));
			return;
		}
		CommentList list = (CommentList) params.result;
		if (list.items != null) {
			if (activity.messages == null) {
				// A copy of the first page, so later addAll calls never change list.items.
				activity.messages = new ArrayList(list.items);
			} else {
				activity.messages.addAll(list.items);
			}
		}
		Object hasMore = params.getParam("hasMore");
		// A missing flag counts as no more pages, unlike the goods callback, which needs an
		// explicit false.
		if (hasMore != null && ((Boolean) hasMore).booleanValue()) {
			activity.listView.setLoadMoreEnabled(true);
			activity.listView.setFooterViewVisible(View.VISIBLE);
		} else {
			activity.listView.setLoadMoreEnabled(false);
			activity.listView.setFooterViewVisible(View.GONE);
		}
		if (activity.messageAdapter != null) {
			activity.messageAdapter.notifyDataSetChanged();
		}
	}
}
