/*
 * Refresh hook that resets the detail screen's reply state each time refresh is called.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.Refreshable;

class DetailRefreshCallback implements Refreshable
{
	final HomepageUserStatusDetail detail;
	
	DetailRefreshCallback(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void refresh()
	{
		detail.resetReplyState();
	}
}
