/*
 * Loads the group list into ChatGroup, then sends message 1 so the handler can show it.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.messaging.ImManager;

class ChatGroupLoadRunnable implements Runnable
{
	final ChatGroup group;
	
	ChatGroupLoadRunnable(ChatGroup p_group){
		this.group = p_group;
	}
	
	@Override
	public void run()
	{
		group.groups = ImManager.getInstance().getGroupList();
		group.handler.sendEmptyMessage(1);
	}
}
