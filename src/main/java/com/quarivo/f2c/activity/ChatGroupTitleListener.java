/*
 * On title-bar close, hides the keyboard through the group list view and then finishes; other
 * title events are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.OnSelectListener;

class ChatGroupTitleListener implements OnSelectListener
{
	final ChatGroup group;
	
	ChatGroupTitleListener(ChatGroup p_group){
		this.group = p_group;
	}
	
	@Override
	public void onChange(int position)
	{
	}

	@Override
	public void onClose()
	{
		KeyboardUtils.hideKeyboard(group.groupList);
		group.finish();
	}

	@Override
	public void onSelect(int position)
	{
	}
}
