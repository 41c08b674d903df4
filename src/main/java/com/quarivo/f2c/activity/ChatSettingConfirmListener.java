/*
 * Confirm handler for the chat settings dialog. The first confirm sets loaded, asks ImManager to
 * create a group face for the friend and session name, and shows the loading dialog. While loaded
 * stays set, later confirms only close the dialog.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.DialogCallback;

class ChatSettingConfirmListener implements DialogCallback
{
	final ChatSettingActivity activity;
	ChatSettingConfirmListener(ChatSettingActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void onPositiveClick()
	{
		if ( activity.loaded )
		{
			activity.clearHistoryDialog.dismiss();
		}
		else
		{
			activity.loaded = true;
			ImManager.getInstance().createGroupFace(
					activity.friendUid, activity.sessionName,
					activity);
			activity.clearHistoryDialog.dismiss();
			if ((null != activity.loadingDialog)
					&& (!activity.loadingDialog.isShowing()))
			{
				activity.loadingDialog.show();
			}	
		}			
	}

	@Override
	public void onNegativeClick()
	{
		activity.clearHistoryDialog.dismiss();
	}

}
