/*
 * Drives paging for the brand goods grid: loading is true while the last item is visible, and a
 * page is requested once scrolling stops in that state.
 */
package com.quarivo.f2c.fragment;

import android.widget.AbsListView;

class BrandGoodsScrollListener implements android.widget.AbsListView.OnScrollListener {
    final BrandGoodsFragment fragment;

    BrandGoodsScrollListener(BrandGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // First visible plus visible count equals the total only at the end, for example 10 + 5 =
        // 15; an empty list, 0 + 0 = 0, also counts.
        fragment.loading = i + j == k;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        if (fragment.loading && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            fragment.loadNextPage();
    }
}
