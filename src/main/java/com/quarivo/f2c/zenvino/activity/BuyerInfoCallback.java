/*
 * Handles the server-time reply for the buyer activity detail page. It stores the returned time as
 * the page's start time, recomputes the remaining time against the activity end time, and then
 * starts the countdown.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.SystemTimeResult;

class BuyerInfoCallback implements RequestListener
{
	final SPBuyerActivitiyDetail page;
	
	BuyerInfoCallback(SPBuyerActivitiyDetail page)
	{
		this.page = page;
	}
	
	@Override
	public void onRequest(RequestParams params)
	{
		if (params != null)
		{
			SystemTimeResult timeResult = (SystemTimeResult) params.result;
			page.startTime = timeResult.systemTime;
			// The remaining time must be computed from the new start time before startCountdown
			// runs, so the first tick shows an up-to-date value.
			page.updateRemaining(page.activityInfo.endTime);
			page.startCountdown();
		}
	}
}
