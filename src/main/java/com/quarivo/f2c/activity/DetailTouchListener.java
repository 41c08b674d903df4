/*
 * On each touch down, hides the emotion panel and the keyboard and clears the comment field's
 * focus; returning false leaves the event for the touched view.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class DetailTouchListener implements View.OnTouchListener
{
	final HomepageUserStatusDetail detail;

	DetailTouchListener(HomepageUserStatusDetail detail)
	{
		this.detail = detail;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (MotionEvent.ACTION_DOWN == event.getAction())
		{
			// 响应屏幕点击
			detail.emotionView.setVisibility(View.GONE);
			KeyboardUtils.hideKeyboard(detail.commentEditText);
			detail.commentEditText.clearFocus();
		}
		return false;
	}
}
