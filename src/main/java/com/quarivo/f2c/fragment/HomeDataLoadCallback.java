/*
 * Processes home feed replies for HomePageFragment4. It first stops the refresh and load-more
 * spinners. For HOME_DATA it merges the returned SelectionState into the fragment's pages and
 * rebinds the adapter. For HOME_COUNT it posts message 300 with a positive count to the fragment's
 * handler. The fragment's loadingMore flag chooses between the refresh path and the incremental
 * path, and the server time from each HOME_DATA reply sets the app-wide clock offset.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.common.WriteToLoacalFile;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONObject;

class HomeDataLoadCallback implements RequestListener {
    final HomePageFragment4 fragment;

    HomeDataLoadCallback(HomePageFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams params) {
        SelectionState state;
        Intent i;
        // The spinners are stopped before the activity check, so they stop even when the fragment
        // has no activity.
        if (fragment.refreshListView == null) return;
        fragment.refreshListView.stopRefresh();
        fragment.refreshListView.stopLoadMore();
        if (fragment.activity == null) return;
        // t is taken on arrival so that lastChangeTime below is the server time minus local time.
        long t = System.currentTimeMillis();
        if (params.result != null) {
            // Any non-null result hides timeText, which the null-result branch at the end shows
            // for an empty list.
            fragment.timeText.setVisibility(View.GONE);
            if (params.tag == RequestType.HOME_DATA) {
                state = (SelectionState) params.result;
                boolean added;
                // The loadingMore branch records the refresh time, appends the page, and caches it
                // through WriteToLoacalFile only when category is 1.
                if (fragment.loadingMore) {
                    fragment.loadingMore = false;
                    PreferenceStore.saveHomeRefreshTime(System.currentTimeMillis());
                    added = fragment.appendPage(state);
                    if (added && HomePageFragment4.category == 1) {
                        i = new Intent(fragment.activity, WriteToLoacalFile.class);
                        i.putExtra("homesavelocaldata", "home_data");
                        i.putExtra("data", state);
                        fragment.activity.startService(i);
                    }
                    // Example: appendPage returns false and state.items is empty. The adapter and
                    // pages are cleared and added is forced true, so the list is rebound empty
                    // below. If appendPage returns true instead, the adapter is cleared and the
                    // refresh time updated, but the pages are kept.
                    if (added || (state == null) || (state.items == null) || (state.items.size() <= 0)) {
                        fragment.clearAdapter();
                        fragment.setRefreshTime(fragment.getRefreshTimeText());
                        if (!added) {
                            fragment.clearPages();
                            added = true;
                        }
                    }
                    if (fragment.refreshListView != null) {
                        // After a refresh, load-more is re-enabled because the new first page may
                        // have more pages after it.
                        fragment.hasMore = true;
                        fragment.refreshListView.setLoadMoreEnabled(true);
                    }
                } else {
                    added = fragment.addPageIfNew(state);
                    // A page that addPageIfNew rejects turns load-more off, so the list requests
                    // no further pages.
                    if ((!added) && (fragment.refreshListView != null) && (fragment.refreshListView.isLoadMoreEnabled())) {
                        fragment.hasMore = false;
                        fragment.refreshListView.setLoadMoreEnabled(false);
                    }
                }
                if ((added) && (fragment.adapter != null)) {
                    // The adapter gets a new ItemList built from collectItems in order, with each
                    // element cast to ListingItem. A different element type would throw here.
                    ItemList items = new ItemList();
                    ArrayList allItems = fragment.collectItems();
                    int idx = 0;
                    while (idx < allItems.size()) {
                        ListingItem o = (ListingItem) allItems.get(idx);
                        items.add(o);
                        idx++;
                    }
                    fragment.adapter.setItems(items);
                    // Preloading is requested before notifyDataSetChanged redraws the rows.
                    fragment.adapter.preloadItems(2);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.updateFooterVisibility(fragment.getItemsOrNull());
                }
                fragment.loadingMore = false;
                // serverTime must be present as a Long or unboxing throws. Example: a serverTime
                // of 5000 and a t of 4800 give a lastChangeTime of 200.
                fragment.lastLoadTime = (Long) params.getParam("serverTime");
                F2CApplication.lastChangeTime = fragment.lastLoadTime - t;
            } else if (params.tag == RequestType.HOME_COUNT) {
                JSONObject json = ((Extra) params.result).json;
                // Both id and count must be present. A count of zero or less produces no message.
                if (json != null && json.has("id") && json.has("count")) {
                    int count = json.optInt("count");
                    if (count > 0) {
                        Message msg = new Message();
                        msg.what = 300;
                        msg.obj = Integer.valueOf(count);
                        fragment.handler.sendMessage(msg);
                    }
                }
            }
        } else if (fragment.lifecycleState != 2 && (fragment.adapter == null || fragment.adapter.getCount() <= 0)) {
            fragment.timeText.setVisibility(View.VISIBLE);
        }
    }
}
