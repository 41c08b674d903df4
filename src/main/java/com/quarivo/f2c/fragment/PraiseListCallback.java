/*
 * Receives each page of the MyPraiseFragment list: it ends the loading state, appends the entries
 * to items, turns load-more off once hasMore is false, and switches between the list and the
 * empty-state header and title. A null result is handled like the end of the list.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.PraiseData;

import java.util.ArrayList;

/**
 * 赞列表请求回调
 * @ClassName PraiseListCallback
 */
@SuppressWarnings("unchecked")
class PraiseListCallback implements RequestListener {

	final MyPraiseFragment owner;
	
	PraiseListCallback(MyPraiseFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onRequest(RequestParams params) {
		owner.listView.onLoadComplete();
		
		if(params.result == null) {
			owner.listView.setLoadMoreEnabled(false);
			owner.listView.setFooterViewVisible(View.GONE);
		}
		else {
			ArrayList<PraiseData> items = (ArrayList<PraiseData>) params.result;
			// The first page becomes items itself; later pages are appended to it.
			if (owner.items == null) {
				owner.items = items;
			} else {
				owner.items.addAll(items);
			}
			owner.hasMore = (Boolean) params.getParam("hasMore");
			if (!owner.hasMore) {
				owner.listView.setLoadMoreEnabled(false);
				owner.listView.setFooterViewVisible(View.GONE);
			}
			
			// page advances by the number of entries received, so pages of 20 and then 5 raise it
			// by 25; this and the view switching run only once the adapter exists.
			if (owner.adapter != null) {
				if(owner.items.size() > 0) {
					owner.headerImage.setVisibility(View.GONE);
					owner.titleView.setVisibility(View.GONE);
					owner.listView.setVisibility(View.VISIBLE);
				}
				else {
					owner.headerImage.setVisibility(View.VISIBLE);
					owner.titleView.setVisibility(View.VISIBLE);
					owner.listView.setVisibility(View.GONE);
					owner.listView.setFooterViewVisible(View.GONE);
				}
				owner.page += items.size();
				owner.adapter.notifyDataSetChanged();
			}
		}
	}
	
}
