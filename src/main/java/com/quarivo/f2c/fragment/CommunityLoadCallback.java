/*
 * Handles replies for HomePageFragment2's community list. A LOAD_LIST result replaces pageState
 * with the returned ItemList, saves the id and server time that came with the request, and
 * refreshes the adapter. A CHECK_UPDATE result reads id and date from the returned JSON and sets
 * isFirstShow when the id differs from the stored scrollOffset. Both result paths and the null
 * path stop the list's refresh and load-more indicators. A null result shows the header text when
 * no items are loaded.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.json.JSONObject;

class CommunityLoadCallback
    implements RequestListener
{
    final HomePageFragment2 fragment;

    CommunityLoadCallback(HomePageFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams params)
    {
        // The dialog is dismissed before the activity check, so it closes even if the reply is
        // then dropped.
        if (this.fragment.loadingDialog != null)
            this.fragment.loadingDialog.dismiss();
        if (this.fragment.activity == null)
            return;
        // One local time is taken up front, so either branch computes its clock offset against the
        // same instant.
        long now = System.currentTimeMillis();
        if (params.result != null) {
            this.fragment.headerText.setVisibility(View.GONE);
            if (params.tag == RequestType.LOAD_LIST) {
                // On a pull-to-refresh the old pages are cleared, and the new refresh time is
                // saved and shown before the new list is stored.
                if (this.fragment.refreshing) {
                    if (this.fragment.pageState != null)
                        this.fragment.pageState.clear();
                    this.fragment.refreshing = false;
                    PreferenceStore.setCommunityRefreshTime(System.currentTimeMillis());
                    this.fragment.setRefreshTime(this.fragment.getLastUpdateText());
                }
                // Cleared outside the refresh branch too, so refreshing is false after any
                // LOAD_LIST reply.
                this.fragment.refreshing = false;
                this.fragment.listView.stopRefresh();
                this.fragment.listView.stopLoadMore();
                this.fragment.pageState = ((ItemList)params.result);
                // id and serverTime come from the request params, not the result; unboxing throws
                // NullPointerException if either was not set.
                this.fragment.scrollOffset = ((Integer)params.getParam("id"));
                // For example, a serverTime of 10,500 ms against a local now of 10,000 ms stores
                // an offset of 500 ms in lastChangeTime.
                this.fragment.unusedTimestamp = ((Long)params.getParam("serverTime")).longValue();
                // offset between server clock and local clock
                F2CApplication.lastChangeTime = (this.fragment.unusedTimestamp - now);
                this.fragment.refreshAdapter();
                this.fragment.isFirstShow = false;
            }
            else if (params.tag == RequestType.CHECK_UPDATE) {
                if (this.fragment.refreshing) {
                    this.fragment.refreshing = false;
                    PreferenceStore.setCommunityRefreshTime(System.currentTimeMillis());
                    this.fragment.setRefreshTime(this.fragment.getLastUpdateText());
                }
                this.fragment.refreshing = false;
                this.fragment.listView.stopRefresh();
                this.fragment.listView.stopLoadMore();
                JSONObject json = ((Extra)params.result).json;
                // JSON without an id key is ignored, leaving the timestamp, offset and
                // scrollOffset unchanged.
                if ((json != null) && (json.has("id"))) {
                    this.fragment.unusedTimestamp = json.optLong("date");
                    F2CApplication.lastChangeTime = (this.fragment.unusedTimestamp - now);
                    int id = json.optInt("id");
                    // A changed id sets isFirstShow, which the next LOAD_LIST reply sets back to
                    // false.
                    if (id != this.fragment.scrollOffset) {
                        this.fragment.scrollOffset = id;
                        this.fragment.isFirstShow = true;
                    }
                }
            }
        } else {
            this.fragment.refreshing = false;
            this.fragment.listView.stopRefresh();
            this.fragment.listView.stopLoadMore();
            // The header shows only when visibilityState is not 2 and pageState is null or empty,
            // so a failed reload keeps items already on screen.
            if ((this.fragment.visibilityState != 2) && ((this.fragment.pageState == null) || (this.fragment.pageState.size() <= 0)))
            {
                this.fragment.headerText.setVisibility(View.VISIBLE);
            }
        }
    }
}
