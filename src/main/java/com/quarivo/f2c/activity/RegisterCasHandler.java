/*
 * Handles message 1 for RegisterActivityCas, switching on arg1. -2 re-enables submit and shows a
 * user name error. -3 records the registration, then opens mobile verification with the typed
 * credentials and pendingText as the registerId, and finishes this screen. -4 shows the server
 * text passed under "msgStr".
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class RegisterCasHandler extends Handler {
	final RegisterActivityCas activity;

	RegisterCasHandler(RegisterActivityCas activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			switch (msg.arg1) {
			case -2:
				activity.submitButton.setClickable(true);
				// The loading dialog stays visible while the toast is shown and is dismissed right
				// after it.
				ToastUtils.show(activity
						.getApplicationContext(),
						R.string.format_user_name_valid_exception);
				activity.loadingDialog.dismiss();
				break;
			case -3:
				com.quarivo.f2c.chat.RemoteApi.submitOrderDetail(activity.getApplicationContext(),
						"MobileUser", "UserRegister",
						"AndroidRegister", null, null);
				activity.loadingDialog.dismiss();
				Intent intent = new Intent(activity, RegisterMobileVerificationActivityCas.class);
				Bundle bundle = new Bundle();
				bundle.putInt("USERID", msg.arg1);
				String userNameFu = msg.getData().getString("userNameFu");
				// Prefers a user name passed in the message's data under "userNameFu" and falls
				// back to the text typed into the input.
				bundle.putString("USERNAME_RE", TextUtils.isEmpty(userNameFu) ? activity.userNameInput.getText().toString() : userNameFu);
				bundle.putString("USERPASSWORD_RE", activity.passwordInput.getText().toString());
				bundle.putString("registerId", activity.pendingText);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				// Finishes this screen so that going back from verification does not return to the
				// form.
				activity.finish();
				break;
			case -4:
				activity.loadingDialog.dismiss();
				String msgStr  = msg.getData().getString("msgStr");
				ToastUtils.showText(activity
						.getApplicationContext(),
						msgStr);
				break;
			}
			break;
		}
	}
}
