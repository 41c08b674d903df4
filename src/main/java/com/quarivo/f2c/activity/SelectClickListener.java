/*
 * On click, copies the picker's selected text into the activity's selectedText view, then
 * dismisses the select dialog.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
	final UserInfoActivity activity;
	
	SelectClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.selectedText.setText(activity.picker.getSelectedText());
		activity.selectDialog.dismiss();
	}
};
