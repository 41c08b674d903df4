/*
 * Applies a ring page answer to BrandRingFragment. A first-page answer during a refresh restarts
 * the pages. A later answer adds its page if new and turns load-more off when it is not. Either
 * way, a changed page set rebuilds the adapter from all collected items. Every answer, even one
 * without a SelectionState, ends the refresh, clears needRefresh and updates the empty view.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

class BrandRingDataListener implements RequestListener {
	final BrandRingFragment fragment;

	BrandRingDataListener(BrandRingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams requestparams) {
		// Ends the refresh and the load-more on every answer.
		if (fragment.refreshListView != null)
			fragment.refreshListView.stopLoadMore();
		fragment.stopRefresh();
		if (requestparams.result instanceof SelectionState) {
			SelectionState selectionstate = (SelectionState) requestparams.result;
			boolean flag;
			// Only retryCount 0 with a pending refresh counts as a refresh; any other answer is
			// handled as a further page.
			if (requestparams.retryCount == 0 && fragment.needRefresh) {
				fragment.needRefresh = false;
				PreferenceStore.setRingRefreshTime(System.currentTimeMillis());
				flag = fragment.appendPage(selectionstate);
				// If appendPage reports no change and the answer has items, nothing is redrawn. If
				// it reports no change and the answer is empty, the pages are cleared and flag is
				// forced true, so the list is rebuilt empty.
				if (flag || selectionstate == null || selectionstate.items == null
						|| selectionstate.items.size() <= 0) {
					fragment.refreshAdapter();
					String s = fragment.getLastUpdateText();
					fragment.setRefreshTime(s);
					if (!flag) {
						fragment.clearPages();
						flag = true;
					}
				}
				if (fragment.refreshListView != null)
					fragment.refreshListView.setLoadMoreEnabled(true);
			} else {
				// A false result means the page added nothing; the toast shows only once, while
				// load-more is still on.
				flag = fragment.addPageIfNew(selectionstate);
				if (!flag && fragment.refreshListView != null
						&& fragment.refreshListView.isLoadMoreEnabled()) {
					fragment.refreshListView.setLoadMoreEnabled(false);
					if (fragment.activity != null)
						ToastUtils.show(fragment.activity, R.string.no_more_data);
				}
			}
			if (flag && fragment.adapter != null) {
				ArrayList arraylist = new ArrayList();
				Iterator iterator = fragment.collectItems().iterator();
				while (iterator.hasNext()) {
					// Each collected item is cast to Post, so an entry of any other type throws
					// ClassCastException.
					Placeholder placeholder = (Placeholder) iterator.next();
					arraylist.add((Post) placeholder);
				}
				fragment.adapter.setItems(arraylist);
				// Asks for 2 items to be preloaded before the list is notified.
				fragment.adapter.preloadItems(2);
				fragment.adapter.notifyDataSetChanged();
				ArrayList selectionstate1 = fragment.getItemsOrNull();
				fragment.updateFooterVisibility(selectionstate1);
			}
		}
		fragment.needRefresh = false;
		// Show the empty view only when there is nothing to list
		if (fragment.adapter != null && fragment.adapter.getCount() > 0)
			fragment.setEmptyVisible(false);
		else
			fragment.setEmptyVisible(true);
		// A positive unreadCount hides countText; otherwise its visibility is left as it was.
		if (fragment.unreadCount > 0)
			fragment.countText.setVisibility(View.GONE);
	}
}
