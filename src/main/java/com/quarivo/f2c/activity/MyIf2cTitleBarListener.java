/*
 * Reacts to the personal screen's title bar. Position 1 opens user info and position 2 opens
 * settings, with request codes 7 and 8 so their results can be told apart. Close finishes the
 * activity and onSelect is ignored.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.view.OnSelectListener;

class MyIf2cTitleBarListener implements OnSelectListener {

	final MyIf2cActivity activity;

	MyIf2cTitleBarListener(final MyIf2cActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(int position) {
		// Any position other than 1 or 2 starts nothing.
		if (position == 1) {
			Intent intent = new Intent(activity.context, UserInfoActivity.class);
			activity.startActivityForResult(intent, 7);
		} else if (position == 2) {
			Intent intent = new Intent(activity.context, SettingActivity.class);
			activity.startActivityForResult(intent, 8);
		}
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int position) {

	}

}
