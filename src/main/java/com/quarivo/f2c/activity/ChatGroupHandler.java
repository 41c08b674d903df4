/*
 * Runs on the thread that created the handler once ChatGroupLoadRunnable sends message 1, and
 * shows either the loaded group list or the header text. A new ChatItemListAdapter is built on
 * each message. The footer shows the group count through the group_count format string.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.ChatItemListAdapter;

class ChatGroupHandler extends Handler
{
	final ChatGroup group;
	
	ChatGroupHandler(ChatGroup p_group){
		this.group = p_group;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			if (group.loadingDialog.isShowing())
			{
				group.loadingDialog.dismiss();
			}
			// A null list and an empty list both show the header text and hide the list.
			if ((group.groups == null) || (group.groups.size() == 0))
			{
				group.headerText.setVisibility(View.VISIBLE);
				group.groupList.setVisibility(View.GONE);
			}
			else
			{
				group.groupList.setVisibility(View.VISIBLE);
				group.groupAdapter = new ChatItemListAdapter(group,
						group.groups, null, null);
				group.groupList.setAdapter(group.groupAdapter);
				group.footerText.setText(String.format(group
						.getString(R.string.group_count), group.groups.size()));
			}
			break;
		default:
			break;
		}
	}
}
