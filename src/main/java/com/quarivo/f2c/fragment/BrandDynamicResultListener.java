/*
 * Request listener for the brand dynamic feed. It stops the refresh and hands the returned page
 * state to the fragment. When that page is new, it rebuilds the adapter from all collected items
 * cast to Post; when it is not, it switches off load-more. It finishes by toggling the empty view
 * by adapter count.
 */
package com.quarivo.f2c.fragment;

import java.util.ArrayList;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.SelectionState;

class BrandDynamicResultListener implements RequestListener {
	
	final BrandDynamicFragment fragment;
	
	BrandDynamicResultListener(BrandDynamicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRequest(RequestParams params) {
		
		fragment.stopRefresh();
		
		if (params != null && params.result != null) {
			SelectionState state = (SelectionState) params.result;
			boolean added = fragment.addPageIfNew(state);

			if (!added) {
				if (fragment.dynamicList != null && fragment.dynamicList.size() <= 0) {
				}
				
				// The isLoadMoreEnabled check means a page that adds nothing switches off paging
				// and sets loading only once.
				if (fragment.refreshListView != null && fragment.refreshListView.isLoadMoreEnabled()) {
					fragment.refreshListView.setLoadMoreEnabled(false);
					fragment.loading = true;
					fragment.adapter.notifyDataSetChanged();
				}
			}

			if (added && fragment.adapter != null) {
				ArrayList<Placeholder> mould = fragment.collectItems();
				ArrayList<Post> moulds = new ArrayList<Post>();

				for (Placeholder m : mould) {
					// Every collected item must be a Post; any other Placeholder subtype throws
					// ClassCastException here.
					moulds.add((Post) m);
				}

				fragment.adapter.setData(moulds);
				fragment.updateFooterVisibility(fragment.getItemsOrNull());

				// A total below 10 posts, for example 7, sets loading to true.
				if (moulds.size() < 10) {
					fragment.loading = true;
				}

				if (fragment.hasMore) {
					fragment.hasMore = false;
				}
				
				fragment.adapter.notifyDataSetChanged();
			}
			
			if (fragment.adapter.getCount() > 0) {
				fragment.emptyView.setVisibility(View.GONE);
			} else {
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			if (fragment.dynamicList != null && fragment.dynamicList.size() <= 0) {
			}
		}
	}
	
}
