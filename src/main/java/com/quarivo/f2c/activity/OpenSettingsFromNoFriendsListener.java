/*
 * On every click, whatever view fired it, starts the system settings screen from the
 * NoFriendsActivity passed to the constructor.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开设置页面回调
 */
class OpenSettingsFromNoFriendsListener implements View.OnClickListener {
	final NoFriendsActivity activity;

	OpenSettingsFromNoFriendsListener(NoFriendsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Opens the system settings screen.
		Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		// The intent is started from the stored activity rather than from the clicked view.
		activity.startActivity(intent);
	}
}
