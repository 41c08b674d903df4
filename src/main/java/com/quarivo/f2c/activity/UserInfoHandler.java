/*
 * Runs UI actions posted to UserInfoActivity by message code. Code 5 shows the username toast, 6
 * the signature toast, and 7 toggles the soft keyboard; other codes do nothing beyond the base
 * Handler.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class UserInfoHandler extends Handler {
	final UserInfoActivity activity;
	
	UserInfoHandler(UserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage (Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5: {
			ToastUtils.show(activity, R.string.username_toast);
			break;
		}
		case 6: {
			ToastUtils.show(activity, R.string.signature_toast);
			break;
		}
		case 7: {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's state, so it can also open a hidden keyboard.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
		}
	}
}
