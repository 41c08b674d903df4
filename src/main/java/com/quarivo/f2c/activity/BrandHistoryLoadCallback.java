/*
 * Receives brand-history pages and feeds them to the adapter. retryCount acts as the offset of the
 * page: 0 replaces the list, and a value equal to the current count appends to it. A full page of
 * 20 keeps load-more on. The first time rows exist, the empty view is hidden and sliding and the
 * add button are enabled.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemList;

class BrandHistoryLoadCallback implements RequestListener {
    final BrandHistoryActivity activity;

    BrandHistoryLoadCallback(BrandHistoryActivity brandHistoryActivity) {
        activity = brandHistoryActivity;
    }

    @Override
    public void onRequest(RequestParams retVal) {
        // loadingDialog and retVal must be non-null. The dialog is closed before any early return.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // Replies with no result or for another request type are dropped without calling
        // onRefreshComplete.
        if (retVal.result == null || retVal.tag != RequestType.BRAND_HISTORY) {
            return;
        }
        if (retVal.result != null) {
            ItemList brands = (ItemList) retVal.result;
            int n = brands.size();
            // For example, with 20 rows shown, retryCount 20 appends the new page. A retryCount of
            // 40 matches neither case, so that page is discarded.
            if (retVal.retryCount == 0) {
                // Refresh
                activity.listAdapter.setBrands(brands);
                activity.refreshListView.setSelection(0);
            } else if (retVal.retryCount == activity.listAdapter.getCount()) {
                // Load more
                activity.listAdapter.appendBrands(brands);
            }
            // Only a full page (20 or more items) suggests more exist. For example, 7 items hide
            // the footer and stop load-more.
            activity.refreshListView.setFooterViewVisible(n >= 20 ? View.VISIBLE : View.GONE);
            activity.refreshListView.setLoadMoreEnabled(n >= 20);
            // loading is set true after the first non-empty load, so this enabling block runs at
            // most once while it stays true.
            if (activity.listAdapter.getCount() > 0 && !activity.loading) {
                activity.emptyView.setVisibility(View.GONE);
                activity.getSlidingMenu().setSlidingEnabled(true);
                activity.addButton.setEnabled(true);
                activity.loading = true;
            }
        } else {
            activity.refreshListView.setFooterViewVisible(View.GONE);
            activity.refreshListView.setLoadMoreEnabled(false);
        }
        // Reached after every accepted reply to end the pull-to-refresh state.
        activity.refreshListView.onRefreshComplete();
    }
}
