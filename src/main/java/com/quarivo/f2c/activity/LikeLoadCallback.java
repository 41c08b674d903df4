/*
 * Merges a page of liked products into LikeMerchandise. It stores "hasMore" in isLoading, which
 * lets LikeScrollListener request the next page, and shows the empty view when no items remain.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;

import java.util.List;

class LikeLoadCallback implements RequestListener {
	final LikeMerchandise activity;

	LikeLoadCallback(LikeMerchandise activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams request) {
		// As in the delete callback, a loading dialog that exists but is hidden makes the result
		// be dropped.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		} else if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
			return;
		}

		if ((request != null) && (request.result != null)) {
			activity.isLoading = (Boolean) request.getParam("hasMore");
			List<Post> rows = (List) request.result;
			// The first page adopts the returned list, and later pages are appended to it.
			if (activity.items == null) {
				activity.items = rows;
			} else {
				activity.items.addAll(rows);
			}

			if ((activity.items != null) && (activity.items.size() > 0)) {
				activity.emptyView.setVisibility(View.GONE);
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
			}

			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
