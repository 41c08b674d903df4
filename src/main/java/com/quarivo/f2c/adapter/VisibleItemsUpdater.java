/*
 * Binds cached card views for on-screen rows not yet marked loaded, working on state owned by
 * CardCache. It stops at once if the cache is released. It asks the image cache to evict entries
 * for the visible range and drops the returned ids from the loaded set. It then binds the
 * remaining visible rows with mode 1, clears the pending cards, and reposts the refresh task while
 * cards are still pending and no refresh is flagged.
 */
package com.quarivo.f2c.adapter;

import android.view.View;
import android.widget.ListView;

import com.quarivo.f2c.mould.types.Placeholder;

import java.util.ArrayList;

/**
 * Binds views for visible items that have not been loaded yet
 */
class VisibleItemsUpdater implements Runnable {
	final CardCache cache;

	VisibleItemsUpdater(CardCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		if (cache.released) {
			return;
		}
		Integer lastIdx = null;
		final ListView listView = cache.cardSource.getListView();
		if (listView != null) {
			final int headers = listView.getHeaderViewsCount();
			// Header rows are subtracted so the indices are data positions; e.g. first visible row
			// 3 with 2 headers is item 1, and negative values are clamped to 0 below.
			final int current = listView.getFirstVisiblePosition() - headers;
			final int last = listView.getLastVisiblePosition() - headers;
			// get first available item
			final int dataCur = Math.max(current, 0);
			// get last available item
			final int dataLast = Math.max(last, 0);
			if (cache.imageCache != null) {
				ArrayList trimmedViews = cache.imageCache.evictRange(dataCur, dataLast);
				if (trimmedViews != null && trimmedViews.size() > 0) {
					cache.loadedIds.removeAll(trimmedViews);
				}
			}
			for (int i = dataCur; i <= dataLast; i++) {
				lastIdx = i;
				Integer spot = lastIdx;
				// Rows already bound are skipped. A row is marked loaded only when both a cached
				// view and its item exist, so a row missing either is retried on a later pass.
				if (!cache.loadedIds.contains(spot)) {
					View view = cache.getCachedView(spot);
					Placeholder card = (Placeholder) cache.cardSource.getItem(i);
					if (view != null && card != null) {
						cache.loadedIds.add(spot);
						cache.cardSource.bindView(i, view, card, 1);
					}
				}
			}
			cache.clearPendingCards();
		}
		// more cards are pending: schedule another pass
		if (lastIdx != null && cache.hasPendingCards() && !cache.needsRefresh) {
			cache.handler.post(cache.refreshTask);
		}
	}
}
