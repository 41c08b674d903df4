/*
 * When HomeFragment's list comes to rest, walks the fragment's viewCache by index. It calls onShow
 * on each cached ButtonPanelListener whose index lies well outside the visible range. Other scroll
 * states and onScroll do nothing.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.quarivo.f2c.view.ButtonPanelListener;

class HomeScrollListener implements AbsListView.OnScrollListener
{

    final HomeFragment fragment;

    HomeScrollListener( final HomeFragment fragment )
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
                // viewCache is read with keys 0 to size minus one, so its keys are treated as list
                // positions.
                final int length = fragment.viewCache.size();
                for ( int i = 0 ; i < length ; i++ )
                {
                    final View v = (View) fragment.viewCache.get( i );
                    if ( v == null || !(v instanceof ButtonPanelListener) )
                    {
                        continue;
                    }
                    // Three positions before the first visible row and two after the last are
                    // skipped. For example, with rows 10 to 14 visible, indices 7 to 16 are
                    // skipped and the rest get onShow.
                    ButtonPanelListener button = (ButtonPanelListener) v;
                    // 只处理远离可见区域的条目
                    if ( i < view.getFirstVisiblePosition() - 3 || i > view.getLastVisiblePosition() + 2 )
                    {
                        if ( button != null )
                        {
                            button.onShow();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

}
