/*
 * On touch down, hides the compose screen's emotion panel if it exists; returning false leaves the
 * event for the touched view to handle.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

class SendPostTouchListener implements View.OnTouchListener
{
	final HomeSendPostActivity activity;
	
	SendPostTouchListener(HomeSendPostActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (MotionEvent.ACTION_DOWN == event.getAction())
		{
			if (null != activity.emotionView)
			{
				activity.emotionView.setVisibility(View.GONE);
			}
		}
		return false;
	}
}
