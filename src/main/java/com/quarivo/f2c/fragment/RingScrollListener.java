/*
 * Ties HomePageFragment3's adapter to list scrolling. Image loading is paused during a fling and
 * resumed when the list comes to rest, and every scroll position is passed on to the adapter.
 */
package com.quarivo.f2c.fragment;

import android.widget.AbsListView;

class RingScrollListener
    implements AbsListView.OnScrollListener
{
    final HomePageFragment3 fragment;

    RingScrollListener(HomePageFragment3 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState)
    {
        switch (scrollState)
        {
        // 0 is SCROLL_STATE_IDLE and 2 is SCROLL_STATE_FLING; touch scrolling, state 1, leaves
        // loading as it is.
        case 0:
            this.fragment.adapter.resumeImageLoading();
            break;
        case 2:
            this.fragment.adapter.pauseImageLoading();
            break;
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.fragment.adapter.onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
