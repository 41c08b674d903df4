/*
 * Handles the compose screen's top bar: a change at position 3 sends the post once appData is set,
 * otherwise asks the user to wait for the image upload; closing finishes the screen only when
 * nothing was entered, else shows the loading dialog.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.widget.ToastUtils;

class SendPostActionListener implements OnSelectListener
{
	final HomeSendPostActivity activity;
	
	SendPostActionListener(HomeSendPostActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSelect(int position)
	{
	}

	@Override
	public void onChange(int position)
	{
		switch (position)
		{
			case 3: // send
				
				if (!TextUtils.isEmpty(activity.appData))
				{
					activity.sendPost();
				}
				else
				{
					ToastUtils.showText(activity.context, activity.resources.getString(R.string.app_tweetpage_wait_upload_img));
				}
				
				break;
				
			default:
				break;
		}
	}

	@Override
	public void onClose()
	{
		// The screen counts as empty only with no images, empty ids and upSeriesId, and a content
		// field that is missing or blank after trimming.
		if (activity.isImageListEmpty() && TextUtils.isEmpty(activity.ids) && TextUtils.isEmpty(activity.upSeriesId) && (null == activity.contentEdit || TextUtils.isEmpty(activity.contentEdit.getText().toString().trim())))
		{
			activity.finish();
		}
		else
		{
			activity.showLoadingDialog(activity.context);
		}
	}
}
