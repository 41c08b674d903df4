/*
 * Shows a floating bar in place of the separator once the list header has scrolled up to the
 * action bar's top, and reverses this when it comes back down.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AbsListView;

class DetailScrollListener implements AbsListView.OnScrollListener
{
	final HomepageUserStatusDetail detail;
	
	DetailScrollListener(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (totalItemCount > 0 && null != detail.headerView && null != detail.actionBar)
		{
			// Example: header top -120 plus action bar top 100 gives -20, which is at most 0, so
			// the floating bar appears.
			if (detail.headerView.getTop() + detail.actionBar.getTop() <= 0)
			{
				detail.floatingBar.setVisibility(View.VISIBLE);
				detail.separator.setVisibility(View.INVISIBLE);
			} 
			else
			{
				detail.floatingBar.setVisibility(View.GONE);
				detail.separator.setVisibility(View.VISIBLE);
			}
		}
	}
}
