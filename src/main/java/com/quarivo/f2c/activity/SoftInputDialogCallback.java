/*
 * Handles the text input dialog of UserInfoActivity. Both buttons force the soft keyboard hidden
 * and dismiss the dialog. Confirm also copies the dialog's text into inputField and applies it.
 */
package com.quarivo.f2c.activity;

import android.view.WindowManager;

import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;

class SoftInputDialogCallback implements ActionCallback {
	final UserInfoActivity activity;
	
	SoftInputDialogCallback(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		String text = DialogFactory.getInputText();
		activity.softInputDialog.dismiss();
		// A null input text leaves inputField and the applied value unchanged.
		if (text!=null) {
			activity.inputField.setText(text);
			activity.applyInputText(text);			
		}		
	}

	@Override
	public void onCancel() {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		activity.softInputDialog.dismiss();
	}

	@Override
	public boolean isDismissible() {
		return false;
	}
}
