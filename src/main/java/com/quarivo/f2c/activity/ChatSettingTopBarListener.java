/*
 * Top-bar listener for the chat settings screen: closing finishes ChatSettingActivity, while
 * select and change events are ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ChatSettingTopBarListener implements OnSelectListener {
	final ChatSettingActivity activity;

	ChatSettingTopBarListener(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int selectItem) {
	}

	@Override
	public void onChange(int selectItem) {
	}
}
