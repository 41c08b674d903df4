package com.quarivo.f2c.fragment;

import android.content.Intent;

import com.quarivo.f2c.activity.MainActivity;
import com.quarivo.f2c.activity.SettingActivity;
import com.quarivo.f2c.view.OnSelectListener;

/**
 * Handle the title's action property
 * 
 */
class CommunityActionListener implements OnSelectListener {

	final CommunityFragment fragment;

	CommunityActionListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClose() {
		// Inside the main activity, closing reveals the side menu; elsewhere the hosting activity
		// is finished.
		if (fragment.activity instanceof MainActivity) {
			((MainActivity) fragment.activity).getMenuController().showMenu();
		} else {
			fragment.activity.finish();
		}
	}

	@Override
	public void onChange(int position) {
	}

	@Override
	public void onSelect(int position) {
		// Only position 1 has an action; it opens the app's setting activity.
		if (position == 1) {
			Intent intent = new Intent(fragment.activity,
					SettingActivity.class);
			fragment.activity.startActivity(intent);
		}
	}
}
