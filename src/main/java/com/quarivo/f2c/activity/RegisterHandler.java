/*
 * Turns registration messages for RegisterActivity into UI actions. Message 0 carries a user name
 * check result in arg1 from RegisterCallback. It submits when arg1 is -1 and arg2 is 3; it shows
 * "already exists", error or no-network toasts for 1, 2 and 3, and any other value shows that the
 * name is valid. Message 1 reports the registration: -2 and -1 are errors, and any other arg1 is
 * passed on as USERID to mobile verification with the typed name and password, after which this
 * screen finishes.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			switch (msg.arg1) {
			case -1:
				switch (msg.arg2) {
				// Submits only when the request id is 3; any other arg2 with -1 does nothing.
				case 3:
					activity.onSubmit();
					break;
				}
				break;
			case 1:
				ToastUtils.show(activity
						.getApplicationContext(),
						R.string.format_user_name_already_exist);
				break;
			case 2:
				ToastUtils.show(activity
						.getApplicationContext(),
						R.string.format_user_name_valid_exception);
				break;
			case 3:
				ToastUtils
						.show(activity
								.getApplicationContext(),
								R.string.tip_no_network);
				break;
			default:
				ToastUtils.show(activity
						.getApplicationContext(),
						R.string.format_user_name_valid);
				break;
			}
			break;
		case 1:
			switch (msg.arg1) {
			case -2:
				// Only this error path re-enables the submit button; the -1 path just dismisses
				// the dialog and shows a toast.
				activity.submitButton.setClickable(true);
				ToastUtils.show(activity
						.getApplicationContext(),
						R.string.format_user_name_valid_exception);
				activity.loadingDialog.dismiss();
				break;
			case -1:
				activity.loadingDialog.dismiss();
				ToastUtils.show(activity
						.getApplicationContext(),
						R.string.text_register_fail);
				break;
			default:
				com.quarivo.f2c.chat.RemoteApi.submitOrderDetail(activity.getApplicationContext(),
						"MobileUser", "UserRegister",
						"AndroidRegister", null, null);
				activity.loadingDialog.dismiss();
				Intent intent = new Intent(activity, RegisterMobileVerificationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("USERID", msg.arg1);
				bundle.putString("USERNAME_RE", activity.usernameEdit.getText().toString());
				bundle.putString("USERPASSWORD_RE", activity.passwordEdit.getText().toString());
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.finish();
				break;
			}
			break;
		}
	}
}
