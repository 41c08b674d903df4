/*
 * Pauses the fragment's wareAdapter image loading while the list flings and resumes it when
 * scrolling stops. Other scroll states and onScroll do nothing.
 */
package com.quarivo.f2c.fragment;

import android.widget.AbsListView;

class HomePageScrollListener implements AbsListView.OnScrollListener
{

    final HomePageFragment fragment;

    HomePageScrollListener( final HomePageFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onScroll( final AbsListView view , final int firstVisibleItem , final int visibleItemCount , final int totalItemCount )
    {

    }

    @Override
    public void onScrollStateChanged( final AbsListView view , final int scrollState )
    {
        switch ( scrollState )
        {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Both cases test loadMoreController but call wareAdapter, so wareAdapter must be
                // set whenever the controller is.
                if ( fragment.loadMoreController != null )
                {
                    fragment.wareAdapter.resumeLoading();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if ( fragment.loadMoreController != null )
                {
                    fragment.wareAdapter.pauseLoading();
                }
                break;

            default:
                break;
        }
    }
}
