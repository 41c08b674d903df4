/*
 * Click listener that opens the compose screen's image source dialog whenever the view is clicked.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class SendPostPublishListener implements View.OnClickListener
{
	final HomeSendPostActivity activity;
	
	SendPostPublishListener(HomeSendPostActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.showSourceDialog();
	}
}
