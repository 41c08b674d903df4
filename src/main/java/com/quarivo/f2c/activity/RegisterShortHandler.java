/*
 * Drives RegisterActivityShort's UI from messages posted by its request callbacks and by itself.
 * It moves the send-code button through a countdown, shows toasts for failures, and on
 * registration shows a loading dialog and starts a login. The countdown chains itself: 0 sets
 * pendingCount to 60 and posts 3, and each 3 reposts itself one second later until the count runs
 * out, then posts 4. Message 10 saves the auto-login flag and login state, broadcasts and closes
 * the activity.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.ToastUtils;

class RegisterShortHandler extends Handler {
	final RegisterActivityShort activity;

	RegisterShortHandler(final RegisterActivityShort pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0: // 验证码已经发送
			activity.pendingCount = 60;
			// Each sent code raises the stored registration code count. Case 4 adds this to the
			// reset and login counts to decide whether sending stays possible.
			PreferenceStore.setRegisterCodeCount(PreferenceStore.getRegisterCodeCount() + 1);

			activity.sendCodeButton.setText(String.format(activity.getResources()
					.getString(R.string.resend_pending), activity.pendingCount));
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(
					R.color.sendcode_btn_disable_bg));
			activity.sendCodeButton
					.setBackgroundResource(R.drawable.btn_sendcode_disable);
			// The first tick comes after 100 ms so the countdown shows at once, and later ticks
			// are one second apart.
			activity.messageHandler.sendEmptyMessageDelayed(3, 100);
			break;
		case 1: // 发送验证失败
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(
					R.color.sendcode_btn_bg));
			activity.sendCodeButton.setBackgroundResource(R.drawable.btn_sendcode);
			activity.sendCodeButton.setText(R.string.send_vcode);
			activity.sendCodeButton.setClickable(true);
			Bundle msg = message.getData();
			String msgStr = msg.getString("msgStr");
			ToastUtils.showText(activity.getApplicationContext(), msgStr);
			break;
		case 2: // 发送验证码太快
			ToastUtils.showText(activity.getApplicationContext(), activity.getResources()
					.getString(R.string.send_vcode_too_fast));
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(
					R.color.sendcode_btn_bg));
			activity.sendCodeButton.setBackgroundResource(R.drawable.btn_sendcode);
			activity.sendCodeButton.setText(R.string.please_resend_code);
			activity.sendCodeButton.setClickable(true);
			break;
		case 3:// 开始倒计时
			// The test uses the value before the decrement. At 1 the test passes, the count
			// becomes 0, another tick is posted and the button shows 0. At 0 the test fails, the
			// count becomes -1, 4 is posted, and -1 shows briefly until case 4 replaces the text.
			if (activity.pendingCount-- > 0) {
				activity.messageHandler.sendEmptyMessageDelayed(3, 1000);
			} else {
				activity.messageHandler.sendEmptyMessage(4);
			}
			// The button stays unclickable through the countdown. Only cases 1, 2, 4, 5, 15 and
			// 500 make it clickable again.
			activity.sendCodeButton.setClickable(false);
			activity.sendCodeButton.setText(String
					.format(activity.getResources().getString(R.string.resend_pending),
							activity.pendingCount));
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(
					R.color.sendcode_btn_disable_bg));
			activity.sendCodeButton
					.setBackgroundResource(R.drawable.btn_sendcode_disable);
			break;
		case 4:// 倒计时结束，根据当天获取验证码次数的判断来对按钮进行更新
			activity.sendCodeButton.setText(activity.getResources().getString(
					R.string.resend_code));
			// With three or more codes across reset, login and registration (for example 1 + 0 +
			// 2), the button stays disabled after the countdown. Below three it is restored.
			if (PreferenceStore.getResetCodeCount() + PreferenceStore.getLoginCodeCount()
					+ PreferenceStore.getRegisterCodeCount() >= 3) {
				activity.sendCodeButton.setTextColor(activity.getResources().getColor(
						R.color.sendcode_btn_disable_bg));
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.btn_sendcode_disable);
				activity.sendCodeButton.setClickable(false);
			} else {
				activity.sendCodeButton.setTextColor(activity.getResources().getColor(
						R.color.sendcode_btn_bg));
				activity.sendCodeButton.setBackgroundResource(R.drawable.btn_sendcode);
				activity.sendCodeButton.setClickable(true);
			}
			break;
		case 5:// 通讯失败：在执行检查验证码问题时出现
			// The check, code and submit callbacks all post 5 when their request fails, so the
			// loading dialog is dismissed here for any of them.
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(
					R.string.communication_fail));
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(
					R.color.sendcode_btn_bg));
			activity.sendCodeButton.setBackgroundResource(R.drawable.btn_sendcode);
			activity.sendCodeButton.setText(R.string.send_vcode);
			activity.sendCodeButton.setClickable(true);
			break;
		case 6:
		case 8:
			// 8 comes from RegisterSubmitCallback when the response has no data. After its own
			// toast it runs the same steps as 6.
			if (message.what == 8) {
				ToastUtils.showText(activity.getApplicationContext(), activity.getResources().getString(
						R.string.register_not_success));
			}
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// The dialog is created only on first use, with the logging-in text. An existing one
			// is dismissed if showing and then shown again.
			if (activity.loadingDialog == null) {
				activity.loadingDialog = new LoadingDialog(activity);
				activity.loadingDialog.setMessage(activity.getResources().getString(
						R.string.logging_please_wait));
				activity.loadingDialog.show();
			} else if (!activity.loadingDialog.isShowing()) {
				activity.loadingDialog.show();
			}

			ToastUtils.showResource(activity.getApplicationContext(), R.string.register_success);
			// AB日志
			AnalyticsHelper.onEvent(activity, "regiter_success", "USER_ACTIVATION");

			// Logs in with the phone and password-field texts that RegisterSubmitCallback captured
			// into pendingPhone and pendingNickname before posting 6.
			LoginManager.getInstance().login(activity, activity.pendingPhone,
					activity.pendingNickname, "", 1);
			break;
		case 10:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// The temporary auto-login choice defaults to true when never stored. It is copied to
			// AUTOMATICLOGON before login state is saved.
			boolean ischeck = PreferenceStore.getSharedPreferences().getBoolean("TEMPAUTOMATICLOGON", true);
			activity.preferencesEditor.putBoolean("AUTOMATICLOGON", ischeck);
			activity.preferencesEditor.commit();
			PreferenceStore.saveLoginState();
			activity.sendBroadcast(new Intent("mybroadcast"));
			activity.finish();
			break;
		case 11:// 登陆失败：在执行登陆问题时出现
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			ToastUtils.showResource(activity.getApplicationContext(), R.string.password_mismatch);
			break;
		case 200:// 重新发送验证码
			activity.sendCodeButton.setText(activity.getResources().getString(
					R.string.send_vcode));
			activity.sendCodeButton.setTextColor((activity.getResources()
					.getColor(R.color.sendcode_btn_bg)));
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setBackgroundResource(R.drawable.btn_sendcode);
			ToastUtils.showResource(activity.getApplicationContext(), R.string.resend_code_too_fast);
			break;
		case 300:// 发送验证码（通过检查验证码的前提下）
			// 300 arrives from RegisterCheckCallback once the server allows sending, and the
			// trimmed phone input is used for the request.
			String phone = activity.phoneInput.getText().toString().trim();
			activity.requestVerifyCode(phone);
			break;
		case 400:// 不能发送验证码
			// 400 disables the button with setEnabled(false). The setClickable(true) calls in
			// other cases leave the enabled state as it is, and only case 200 enables it again.
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setTextColor((activity.getResources()
					.getColor(R.color.sendcode_btn_disable_bg)));
			activity.sendCodeButton
					.setBackgroundResource(R.drawable.btn_sendcode_disable);
			ToastUtils.showResource(activity.getApplicationContext(), R.string.send_Vcode_error);
			break;
		case 13:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			ToastUtils.showResource(activity, R.string.register_failed);
			break;
		/********************** 未注册成功和验证码问题 **********************/
		case 14:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// Session expiry closes the activity after the toast.
			ToastUtils.showResource(activity, R.string.session_expired);
			activity.finish();
			break;
		case 15:
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(
					R.color.sendcode_btn_bg));
			activity.sendCodeButton.setBackgroundResource(R.drawable.btn_sendcode);
			activity.sendCodeButton.setText(R.string.please_resend_code);
			activity.sendCodeButton.setClickable(true);
			ToastUtils.showResource(activity.getApplicationContext(), R.string.send_Vcode_error);
			break;

		case 500:// 验证码错误
			activity.sendCodeButton.setTextColor((activity.getResources()
					.getColor(R.color.sendcode_btn_bg)));
			activity.sendCodeButton.setBackgroundResource(R.drawable.btn_sendcode);
			activity.sendCodeButton.setText(R.string.please_resend_code);
			activity.sendCodeButton.setClickable(true);
			ToastUtils.showResource(activity.getApplicationContext(), R.string.send_Vcode_error);
			break;

		case 7:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// 7 comes from RegisterSubmitCallback when the server rejects the registration, and
			// carries its "msg" text under "msgStr".
			Bundle msg1 = message.getData();
			String msgStr1 = msg1.getString("msgStr");
			ToastUtils.showText(activity.getApplicationContext(), msgStr1);
			break;
		default:

		}

	}

}
