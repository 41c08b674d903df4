/*
 * Applies one page of followed communities to CommunityFocus. The list's loading state ends on
 * every answer. A non-null result toggles load-more and is stored as items or appended to them.
 * The title and icon show only when no items remain, and the adapter is redrawn.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

import java.util.ArrayList;

class CommunityFocusDataListener implements RequestListener {
	final CommunityFocus focus;

	CommunityFocusDataListener(CommunityFocus communityfocus) {
		this.focus = communityfocus;
	}

	@Override
	public void onRequest(RequestParams requestparams) {
		focus.listView.onLoadFinished();
		if (requestparams.result != null) {
			ArrayList arraylist = (ArrayList) requestparams.result;
			// A full page of 10 results enables loading more. 8 is GONE and 0 is VISIBLE.
			if (arraylist.size() < 10) {
				focus.listView.setLoadMoreEnabled(false);
				focus.listView.setFooterViewVisible(8);
			} else {
				focus.listView.setLoadMoreEnabled(true);
				focus.listView.setFooterViewVisible(0);
			}
			int i = 0;
			// The first page's list object becomes items itself, so later pages are added to it.
			if (focus.items == null)
				focus.items = arraylist;
			else
				focus.items.addAll(arraylist);
			i = focus.items.size();
			if (i <= 0) {
				focus.titleText.setVisibility(View.VISIBLE);
				focus.iconView.setVisibility(View.VISIBLE);
			} else {
				focus.titleText.setVisibility(View.GONE);
				focus.iconView.setVisibility(View.GONE);
			}
			focus.adapter.notifyDataSetChanged();
		}
	}
}
