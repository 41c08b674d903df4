/*
 * Resets the comment input when refresh() is called: clears the input's focus and text, empties
 * the hint, hides the bottom panel and emotion view, drops the selected contacts held in
 * ContactsCache and hides the soft keyboard.
 */
package com.zenvino.fragment;

import android.view.View;

import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.view.Refreshable;

/**
 * 清空输入状态并隐藏键盘。
 */
class ActiveEndClearListener implements Refreshable {

	final ActiveEndFragment fragment;

	ActiveEndClearListener(ActiveEndFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void refresh() {
		fragment.inputEditText.clearFocus();
		fragment.bottomPanel.setVisibility(View.GONE);
		fragment.hintText.setText("");
		fragment.inputEditText.setText("");
		fragment.emotionView.setVisibility(View.GONE);
		// 清理联系人
		ContactsCache.getInstance().setSelectedContacts(null);
		// 隐藏键盘
		fragment.inputMethodManager.hideSoftInputFromWindow(
				fragment.inputEditText.getWindowToken(), 0);
	}

}
