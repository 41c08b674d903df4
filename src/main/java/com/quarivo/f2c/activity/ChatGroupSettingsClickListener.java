/*
 * Opens the system Settings screen through the android.settings.SETTINGS action when the view is
 * clicked.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

class ChatGroupSettingsClickListener implements View.OnClickListener
{
	final ChatGroup group;
	
	ChatGroupSettingsClickListener(ChatGroup p_group){
		this.group = p_group;
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent("android.settings.SETTINGS");
		group.startActivity(intent);
	}
}
