/*
 * Closes the UserInfoActivity's select dialog on click without reading the picker's selection.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final UserInfoActivity activity;
	
	DismissClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.selectDialog.dismiss();
	}									
};
