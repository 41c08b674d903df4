/*
 * Routes search-screen title-bar events: close finishes the screen, any select index opens
 * settings, and change state 1 opens the suggestion panel.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.view.OnSelectListener;

class SearchActivityListener implements OnSelectListener {

	final SearchActivity activity;

	SearchActivityListener(SearchActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	/**
	 * 跳到设置页面
	 */
	@Override
	public void onSelect(int index) {
		Intent settingIntent = new Intent(activity, SettingActivity.class);
		activity.startActivity(settingIntent);
	}

	@Override
	public void onChange(int state) {
		// Other states are ignored; the panel is never hidden from here.
		if (state == 1) {
			activity.searchHelper.setPanelVisible(true);
		}
	}
}
