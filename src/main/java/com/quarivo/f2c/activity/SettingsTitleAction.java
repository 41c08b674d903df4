/*
 * Title-bar listener for MessageSettings: close finishes the screen, and select and change events
 * are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class SettingsTitleAction implements OnSelectListener {
	final MessageSettings settings;
	SettingsTitleAction(MessageSettings settings){
		this.settings = settings;
	}
	@Override
	public void onClose() {
		settings.finish();
	}

	@Override
	public void onSelect(int position) {

	}

	@Override
	public void onChange(int position) {

	}
}
