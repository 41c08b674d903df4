/*
 * Forwards ring list scrolling to the adapter. Every scroll reports the first visible item, the
 * visible count and the total. Loading pauses during a fling and resumes when the list is idle,
 * and a touch scroll changes neither. Each call does nothing while the adapter is null.
 */
package com.quarivo.f2c.fragment;

import android.widget.AbsListView;

class BrandRingListScrollListener implements android.widget.AbsListView.OnScrollListener {
    final BrandRingFragment fragment;

    BrandRingListScrollListener(BrandRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        if (fragment.adapter != null)
            fragment.adapter.onScrollChanged(i, j, k);
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch (i)
        {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            if (fragment.adapter != null)
                fragment.adapter.resumeLoading();
            break;

        case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // '\002'
            if (fragment.adapter != null)
                fragment.adapter.pauseLoading();
            break;

        default:
            break;
        }
    }
}
