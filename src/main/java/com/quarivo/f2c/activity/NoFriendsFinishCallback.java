/*
 * Selection listener that finishes NoFriendsActivity when onClose fires and ignores select and
 * change events.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * 弹窗选项事件回调
 */
class NoFriendsFinishCallback implements OnSelectListener {
	final NoFriendsActivity activity;

	NoFriendsFinishCallback(NoFriendsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSelect(int position)
	{

	}

	@Override
	public void onClose()
	{
		activity.finish();
	}

	@Override
	public void onChange(int position) {

	}
}
