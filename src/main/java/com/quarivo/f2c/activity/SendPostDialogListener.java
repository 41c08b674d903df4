/*
 * Handles the image source dialog: item 0 opens the album, item 1 opens the camera, and any other
 * index does nothing.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

class SendPostDialogListener implements DialogInterface.OnClickListener
{
	final HomeSendPostActivity activity;
	
	SendPostDialogListener(HomeSendPostActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 0:
				activity.openAlbum();
				break;
			case 1:
				activity.openCamera();
				break;
		}
	}
}
