/*
 * Handles list and new-count replies for HomePageFragment3. For LOAD_LIST, a refresh passes the
 * returned SelectionState to appendPage and clears the pages if nothing changed and the state is
 * empty. A load-more keeps the page only if addPageIfNew accepts it, and otherwise turns pull-load
 * off. Any change rebuilds the adapter's items from the fragment's collected pages. A NEW_COUNT
 * reply with a positive count posts message 300 carrying the count, and a null result shows the
 * header text when the list is empty.
 */
package com.quarivo.f2c.fragment;

import android.os.Message;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONObject;

class HomeLoadCallback
    implements RequestListener
{
    final HomePageFragment3 fragment;

    HomeLoadCallback(HomePageFragment3 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams params)
    {
        // Without a list view there is nothing to update, so the reply is dropped before any state
        // changes.
        if (this.fragment.refreshListView == null)
            return;
        // The indicators stop before the activity check, so they stop even when the reply is then
        // dropped.
        this.fragment.refreshListView.stopRefresh();
        this.fragment.refreshListView.stopLoadMore();
        if (this.fragment.activity == null)
            return;
        long now = System.currentTimeMillis();
        if (params.result != null) {
            // 8 is View.GONE, hiding the header text as soon as any result arrives.
            this.fragment.headerText.setVisibility(8);
            if (params.tag == RequestType.LOAD_LIST) {
                boolean changed = false;
                SelectionState state = (SelectionState)params.result;
                if (this.fragment.refreshing) {
                    this.fragment.refreshing = false;
                    PreferenceStore.setRingRefreshTime(System.currentTimeMillis());
                    changed = this.fragment.appendPage(state);
                    // The adapter and refresh time are updated when the pages changed or the
                    // refresh came back empty; an empty refresh that changed nothing clears the
                    // pages and forces changed to true, so the adapter is rebuilt with no rows.
                    if ((changed) || (state == null) || (state.items == null) || (state.items.size() <= 0)) {
                        this.fragment.refreshAdapter();
                        this.fragment.setRefreshTime(this.fragment.getRefreshTimeText());
                        if (!changed) {
                            this.fragment.clearPages();
                            changed = true;
                        }
                    }
                    // Each refresh turns load-more back on, undoing an earlier end-of-list state.
                    if (this.fragment.refreshListView != null) {
                        this.fragment.hasMore = true;
                        this.fragment.refreshListView.setPullLoadEnable(true);
                    }
                } else {
                    // When a load-more adds nothing and pull-load is on, hasMore becomes false and
                    // pull-load is disabled.
                    changed = this.fragment.addPageIfNew(state);
                    if ((!changed) && (this.fragment.refreshListView != null) && (this.fragment.refreshListView.isPullLoadEnable())) {
                        this.fragment.hasMore = false;
                        this.fragment.refreshListView.setPullLoadEnable(false);
                    }
                }
                // Every collected Placeholder is cast to ListingItem; any other subtype would
                // throw ClassCastException.
                if ((changed) && (this.fragment.adapter != null)) {
                    ItemList itemList = new ItemList();
                    ArrayList<Placeholder> collected = this.fragment.collectItems();
                    for (Placeholder placeholder : collected) {
                        itemList.add((ListingItem)placeholder);
                    }
                    this.fragment.adapter.setItems(itemList);
                    this.fragment.adapter.setState(2);
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.updateFooterVisibility(this.fragment.getItemsOrNull());
                }
                // refreshing is cleared for both the refresh and the load-more branch.
                this.fragment.refreshing = false;
                // For example, serverTime 20,000 against now 19,200 stores an offset of 800 ms in
                // lastChangeTime.
                this.fragment.lastLoadTime = ((Long)params.getParam("serverTime")).longValue();
                // offset between server clock and local clock
                F2CApplication.lastChangeTime = (this.fragment.lastLoadTime - now);
            } else if (params.tag == RequestType.NEW_COUNT) {
                JSONObject json = ((Extra)params.result).json;
                // Both id and count must be present, and a count of 0 or less posts nothing.
                if ((json != null) && (json.has("id")) && (json.has("count"))) {
                    int count = json.optInt("count");
                    if (count > 0) {
                        // what 300 with the count boxed in obj is the form HomeUiHandler reads for
                        // its formatted toast.
                        Message message = new Message();
                        message.what = 300;
                        message.obj = Integer.valueOf(count);
                        this.fragment.uiHandler.sendMessage(message);
                    }
                }
            }
        }
        else if ((this.fragment.lifeState != 2) && ((this.fragment.adapter == null) || (this.fragment.adapter.getCount() <= 0)))
        {
            // 0 is View.VISIBLE; the header shows only when lifeState is not 2 and the adapter is
            // missing or empty, so a failed reload keeps the rows already on screen.
            this.fragment.headerText.setVisibility(0);
        }
    }
}
