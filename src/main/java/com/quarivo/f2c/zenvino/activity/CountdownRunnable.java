/*
 * Ticks the activity countdown on the page's handler. Under the page lock it shows the formatted
 * remaining seconds, decrements them, and reposts itself about once a second.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.R;

class CountdownRunnable implements Runnable
{
	final SPBuyerActivitiyDetail page;
	
	CountdownRunnable(SPBuyerActivitiyDetail page)
	{
		this.page = page;
	}
	
	@Override
	public void run()
	{
		synchronized (page.lock)
		{
			// If statusView is null, nothing is shown and nothing is reposted, so the countdown
			// stops.
			if (page.statusView != null)
			{
				String state = page.resources.getString(R.string.sp_activity_detail__remain_time);
				String remain = SPBuyerActivitiyDetail.formatCountdown(page.remainSeconds);
				page.statusView.setText(String.format(state, remain));
				page.remainSeconds--;
				// With remainSeconds at 2, the ticks show 2, 1 and 0; after 0 is shown the value
				// is -1, so no further tick is posted.
				if (page.remainSeconds >= 0)
				{
					page.handler.postDelayed(this, 995);
				}
			}
		}
	}
}
