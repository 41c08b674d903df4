/*
 * Handles the compose toolbar: the emotion button toggles the emotion panel with its in and out
 * animations, and the at button opens the contact picker for a result.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SendPostToolbarListener implements View.OnClickListener
{
	final HomeSendPostActivity activity;
	
	SendPostToolbarListener(HomeSendPostActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_iconbar_emotion:
				
				if (activity.emotionView.getVisibility() == View.GONE)
				{
					// The keyboard is hidden only while the text field is visible, so keyboard and
					// panel do not show together.
					if (activity.contentEdit.getVisibility() == View.VISIBLE)
					{
						KeyboardUtils.hideKeyboard(activity.contentEdit);
					}
					activity.emotionView.setVisibility(View.VISIBLE);
					activity.emotionView.startAnimation(activity.inAnimation);
				}
				else
				{
					// The out animation is started before the panel is set gone.
					activity.emotionView.startAnimation(activity.outAnimation);
					activity.emotionView.setVisibility(View.GONE);
				}
				break;

			case R.id.btn_iconbar_at:
				
				// @功能：选择联系人
				Intent intent = new Intent(activity.context, SelectAtContact.class);
				// The picker's answer comes back to the activity under request code 5.
				activity.startActivityForResult(intent, 5);
				
				break;
				
			default:
				break;
		}
	}
}
