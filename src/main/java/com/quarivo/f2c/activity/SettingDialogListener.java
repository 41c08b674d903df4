/*
 * Finishes SettingActivity when its dialog is closed; select and change events are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class SettingDialogListener implements OnSelectListener {

	final SettingActivity activity;

	SettingDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int position) {

	}

	@Override
	public void onChange(int position) {

	}

}
