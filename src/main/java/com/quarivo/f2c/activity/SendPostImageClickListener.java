/*
 * Routes taps on the compose screen's image slots by their index tag: a type-1 item opens the add
 * menu, any other item opens the image menu for that slot.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.types.ImageItem;

class SendPostImageClickListener implements View.OnClickListener
{
	final HomeSendPostActivity activity;
	
	SendPostImageClickListener(HomeSendPostActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Integer index = (Integer) v.getTag();
		// Views without a tag are ignored.
		if (null != index)
		{
			ImageItem item = activity.getImageItem(index);
			if (1 == item.type)
			{
				activity.showAddMenu();
			}
			else
			{
				activity.showImageMenu(v, index);
			}
		}
	}
}
