/*
 * Request listener that fills the brand comment fragment when a request finishes. It dismisses the
 * loading dialog and, for a comment-list result, replaces or appends the adapter's comments and
 * sets paging from the page size. It then ends the refresh.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemList;

class BrandCommentResultListener implements RequestListener {
	
	final BrandCommentFragment fragment;
	
	BrandCommentResultListener(BrandCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onRequest(RequestParams params) {
		if (fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		
		if (params.tag == RequestType.BRAND_COMMENT_LIST) {
			if (params.result != null) {
				ItemList comments = (ItemList) params.result;
				int count = comments.size();
				
				if (params.retryCount == 0) { // 第一次获取数据
					fragment.adapter.setComments(comments);
				} else {
					fragment.adapter.addComments(comments);
				}
				
				if (fragment.adapter.getCount() <= 0) {
					fragment.titleText.setVisibility(View.VISIBLE);
				} else {
					fragment.titleText.setVisibility(View.GONE);
				}
				
				// A page of 20 or more keeps the footer and load-more on, while a page of 19 turns
				// both off; a null result turns them off too.
				fragment.refreshListView.setFooterViewVisible(count >= 20 ? View.VISIBLE : View.GONE);
				fragment.refreshListView.setLoadMoreEnabled(count >= 20);
			} else {
				fragment.refreshListView.setFooterViewVisible(View.GONE);
				fragment.refreshListView.setLoadMoreEnabled(false);
			}
			
			fragment.refreshListView.completeRefresh();
		}
		
		// This runs for every request tag, so the empty-state title text is refreshed even when
		// the result was not a comment list.
		if (fragment.adapter.getCount() <= 0) {
			fragment.titleText.setVisibility(View.VISIBLE);
		} else {
			fragment.titleText.setVisibility(View.GONE);
		}
	}

}
