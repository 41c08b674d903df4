/*
 * Merges a page of ShoppingDetail results into MoreActivities.listData for both refresh and
 * load-more. It first ends both list animations. A first-attempt response during a refresh clears
 * the old entries, records the refresh time and re-enables load-more. A null result, or hasMore
 * false, turns load-more off. Otherwise items are appended and the adapter is notified, or the
 * empty view shows when no entries remain.
 */
package com.quarivo.f2c.zenvino.activity;

import java.util.ArrayList;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.ShoppingDetail;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class MoreActivitiesLoadCallback implements RequestListener {
    final MoreActivities activity;
    
    MoreActivitiesLoadCallback(MoreActivities activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRequest(RequestParams params) {
        activity.listView.finishRefresh();
        activity.listView.finishLoadMore();
        
        // Old entries are cleared only when retryCount is 0; isRefreshing is reset below in every
        // case, so a retried response adds to what is there.
        if (params.retryCount == 0 && activity.isRefreshing) {
            if (activity.listData != null) {
                activity.listData.clear();
            }
            activity.isRefreshing = false;
            PreferenceStore.setCommunityRefreshTime(System
                    .currentTimeMillis());
            activity.setRefreshTime(activity.formatRefreshTime());
            if (activity.listView != null)
                activity.listView.setLoadMoreEnabled(true);
        }
        
        activity.isRefreshing = false;
        
        if (params.result == null) {
            activity.listView.setFooterViewVisible(View.GONE);
            activity.listView.setLoadMoreEnabled(false);
            // With no result and no entries, the refresh-time view is shown in place of an empty
            // list.
            if (activity.listData == null || activity.listData.size() <= 0) {
                activity.refreshTimeView.setVisibility(View.VISIBLE);
            }
            
        } else {
            ArrayList<ShoppingDetail> items = (ArrayList<ShoppingDetail>) params.result;
            if (activity.listData != null) {
                activity.listData.addAll(items);
            } else {
                // When listData was null the result list itself becomes listData, so later pages
                // are added into that same object.
                activity.listData = items;
            }
            
            // hasMore comes from the request's parameters and is unboxed here.
            activity.hasMore = (Boolean) params.getParam("hasMore");
            if (!activity.hasMore) {
                activity.listView.setFooterViewVisible(View.GONE);
                activity.listView.setLoadMoreEnabled(false);
            }
            
            if (activity.listData != null && activity.listData.size() > 0) {
            	activity.itemAdapter.notifyDataSetChanged();
            } else {
                activity.listView.setVisibility(View.GONE);
                activity.refreshTimeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
