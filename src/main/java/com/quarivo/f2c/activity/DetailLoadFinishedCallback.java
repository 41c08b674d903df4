/*
 * Request callback that only hides the detail screen's loading indicator, whatever the request
 * returned, including a null or failed result.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class DetailLoadFinishedCallback implements RequestListener
{
	final HomepageUserStatusDetail detail;
	
	DetailLoadFinishedCallback(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void onRequest(RequestParams params)
	{
		detail.hideLoading();
	}
}
