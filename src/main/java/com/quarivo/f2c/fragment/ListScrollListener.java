/*
 * Passes list scrolling on to the fragment's adapter. Each scroll event hands the visible range to
 * onScrollPreload, a fling pauses loading, and returning to idle resumes it.
 */
package com.quarivo.f2c.fragment;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final HomePageFragment4 fragment;

    ListScrollListener(HomePageFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int count, int total) {
        fragment.adapter.onScrollPreload(first, count, total);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        // Touch scrolling matches neither case, so loading keeps its current state until the next
        // fling or idle.
        switch (state) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                fragment.adapter.resumeLoading();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                fragment.adapter.pauseLoading();
                break;
        }
    }
}
