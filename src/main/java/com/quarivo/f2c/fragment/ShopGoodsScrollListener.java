/*
 * Drives paging for the goods fragment: onScroll records in isLoading whether the last row is
 * visible, and when scrolling stops with that flag set, loadMoreIfNeeded is called.
 */
package com.quarivo.f2c.fragment;

import android.widget.AbsListView;

class ShopGoodsScrollListener implements AbsListView.OnScrollListener {
    final ShopGoodsFragment fragment;

    ShopGoodsScrollListener(ShopGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        if (this.fragment.isLoading && state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.fragment.loadMoreIfNeeded();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, rows 10 to 19 visible out of 20 gives 10 + 10 == 20, so the flag becomes
        // true.
        this.fragment.isLoading = firstVisibleItem + visibleItemCount == totalItemCount;
    }
}
