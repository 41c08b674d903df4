/*
 * When HomePageFragment2's list comes to rest, goes through the fragment's viewCache and calls
 * onShow on each cached ButtonPanelListener view whose position is out of sight. Other scroll
 * states and onScroll do nothing.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.quarivo.f2c.view.ButtonPanelListener;

class CommunityScrollListener
    implements AbsListView.OnScrollListener
{
    final HomePageFragment2 fragment;

    CommunityScrollListener(HomePageFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState)
    {
        switch (scrollState)
        {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // The loop visits positions 0 to size minus one of the cache.
            int count = this.fragment.viewCache.size();
            for (int index = 0; index < count; index++) {
                View child = (View)this.fragment.viewCache.get(index);
                // The row just above the first visible one still counts as in sight: with rows 5
                // to 9 shown, index 4 is skipped, while indices 0 to 3 and 10 onward get onShow.
                if ((child != null) && ((child instanceof ButtonPanelListener))) {
                    ButtonPanelListener panel = (ButtonPanelListener)child;
                    // only views scrolled out of sight
                    if (((index < listView.getFirstVisiblePosition() - 1) || (index > listView.getLastVisiblePosition())) &&
                        (panel != null))
                        panel.onShow();
                }
            }
            break;
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
