/*
 * Drives RegisterMobileVerificationActivity's UI from messages posted by its callbacks, by
 * SendCountSaver and by itself; what picks the stage and arg1 the outcome. 0 is the pre-send
 * check, 1 the verification result, 6 and 7 the SMS send, 8 and 9 the registration-and-login
 * result, and 2 and 5 the resend countdown. A successful send sets resendDelay to 60, starts
 * timerTask on a new thread and ticks 2 each second until 5 restores the send button.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.ToastUtils;

class RegisterVerifyHandler extends Handler {
	final RegisterMobileVerificationActivity activity;

	RegisterVerifyHandler(final RegisterMobileVerificationActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:// 验证操作
			switch (msg.arg1) {
			case -1: // 本地远程都未验证
				activity.sendMsgNum = activity.userPrefs.getInt("sendMsgNum", 0);
				// The stored send count defaults to 0. A count of 4 still requests a code, while 5
				// or more dismisses the dialog with the limit toast.
				if (activity.sendMsgNum <= 4) {
					activity.requestVerifyCode();
				} else {
					activity.progressDialog.dismiss();
					ToastUtils.showResource(activity.getApplicationContext(),
							R.string.verification_more_than_four);
				}
				break;
			case 1: // 手机号已注册
				activity.progressDialog.dismiss();
				ToastUtils.showResource(activity.getApplicationContext(),
						R.string.phone_number_has_been_registered);
				// isRequesting is cleared for an already-registered number and for unknown
				// outcomes, but not for a communication failure.
				activity.isRequesting = false;
				break;
			case 2: // 通讯失败
				activity.progressDialog.dismiss();
				ToastUtils.showResource(activity.getApplicationContext(),
						R.string.network_error);
				break;
			default:
				activity.isRequesting = false;
				break;
			}
			break;
		case 1:// 注册验证完成后操作
			switch (msg.arg1) {
			case -1: // 验证无法完成
				activity.progressDialog.dismiss();
				ToastUtils.showResource(activity.getApplicationContext(),
						R.string.logo_verification_code_error);
				break;
			case 1: // 注册成功
				activity.progressDialog.dismiss();
				// The waiting dialog is built on appContext. Cases 8, 9 and 10 later dismiss it.
				activity.waitingDialog = new LoadingDialog(activity.appContext);
				activity.waitingDialog.setMessage(activity.getResources().getString(R.string.logging_please_wait));
				activity.waitingDialog.show();
				ToastUtils.showResource(activity.getApplicationContext(),
						R.string.logo_verification_code_ok);
				// AB日志
				AnalyticsHelper.onEvent(activity, "regiter_success",
						"USER_ACTIVATION");
				LoginManager.getInstance().login(activity.appContext, activity.userName, activity.userPassword, "");
				break;
			case 2: // 通讯失败
				activity.progressDialog.dismiss();
				ToastUtils.showResource(activity.getApplicationContext(),
						R.string.network_error);
				break;
			default:
				break;
			}
			break;

		case 2: // 验证码倒计时
			// The test uses the value before the decrement. From 1 a tick is reposted and "0s"
			// shows; from 0, 5 is posted and "-1s" shows on this pass.
			if (activity.resendDelay-- > 0) {
				activity.uiHandler.sendEmptyMessageDelayed(2, 1000);
			} else {
				activity.uiHandler.sendEmptyMessage(5);
			}
			activity.hintText.setText(activity.resendDelay + "s");
			break;
		case 3:// 发送验证码
			switch (msg.arg1) {
			// SendCountSaver posts arg1 4 after counting a send. The button shows the send text
			// but stays disabled until case 5.
			case 4:
				activity.sendCodeButton.setText(R.string.text_verification_send_code);
				activity.rootLayout.setVisibility(View.VISIBLE);
				activity.sendCodeButton.setEnabled(false);
				activity.sendCodeButton.setTextColor(activity.colorDisabled);
				activity.titleText.setVisibility(View.VISIBLE);
				break;
			}
			break;
		case 5:// 发送验证码后供计时操作
			activity.rootLayout.setVisibility(View.INVISIBLE);
			// This uses the same limit as case 0, so a count above 4 leaves the button disabled
			// when the countdown ends.
			if (activity.sendMsgNum <= 4) {
				activity.sendCodeButton.setTextColor(activity.colorEnabled);
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton.setText(R.string.text_verification_send_code);
			} else {
				activity.sendCodeButton.setEnabled(false);
				activity.sendCodeButton.setTextColor(activity.colorDisabled);
			}
			break;
		case 6:// 验证码已经成功发送 更新其他
			activity.progressDialog.dismiss();
			// The server "error" string "0" means the code was sent. Any other value, including
			// the -1 that SendSmsCallback stores when there is no JSON, shows the too-fast toast.
			if (msg.obj.toString().equals("0")) { // 验证码已经成功发送
													// 60s以后才能重新发送
				activity.resendDelay = 60;
				activity.isRequesting = true;
				new Thread(activity.timerTask).start();
				activity.uiHandler.sendEmptyMessageDelayed(2, 100);
			} else {
				ToastUtils.showResource(activity.appContext,
						R.string.resend_code_too_fast);
			}
			break;
		case 7:
			activity.progressDialog.dismiss();
			ToastUtils.showResource(activity.appContext,
					R.string.resend_code_too_fast);
			break;

		case 8:// 完成注册 前期注册过程失败
			switch (msg.arg1) {
			case -1:// 通讯失败 （包括本地网络无连接）
				activity.waitingDialog.dismiss();
				break;
			case 0:// 注册未完成
				activity.waitingDialog.dismiss();
				ToastUtils.showResource(activity.getApplicationContext(),
						R.string.password_mismatch);
				break;
			case 1: // 注册成功
				activity.waitingDialog.dismiss();
				activity.saveAccount(activity.userName,
						activity.userPassword);
				// A fresh editor is taken from userPrefs before the account fields are written,
				// replacing the one held in userPrefsEditor.
				activity.userPrefsEditor = activity.userPrefs.edit();
				activity.userPrefsEditor.putInt("USER_ID",
						activity.userId);
				activity.userPrefsEditor.putInt("CMS_USER_ID",
						activity.updateUserId);
				activity.userPrefsEditor.putString("HEADIMAGEURL",
						activity.userAvatar);
				activity.userPrefsEditor.putString("NICKNAME",
						activity.userNick);
				activity.userPrefsEditor.putString("USERLEVEL",
						activity.userLevel);
				activity.userPrefsEditor.putString("USERSCORE",
						activity.userScore);
				activity.userPrefsEditor.commit();
				// TEMPAUTOMATICLOGON defaults to true and is stored as AUTOMATICLOGON through
				// cachePrefsEditor before login state is saved.
				boolean ischeck = PreferenceStore.getPreferences().getBoolean(
						"TEMPAUTOMATICLOGON", true);
				activity.cachePrefsEditor.putBoolean("AUTOMATICLOGON",
						ischeck);
				activity.cachePrefsEditor.commit();
				PreferenceStore.saveLoginState();
				ToastUtils.showResource(activity.appContext,
						R.string.register_login_success);
				activity.sendBroadcast(new Intent("mybroadcast"));
				activity.finish();
				break;
			case 3:// 获取验证码操作太频繁
				activity.waitingDialog.dismiss();
				ToastUtils.showText(activity.appContext, activity.getResources()
						.getString(R.string.register_failed));
				break;
			case 4:// 验证码错误
				activity.waitingDialog.dismiss();
				ToastUtils.showText(activity.appContext, activity.getResources()
						.getString(R.string.register_not_success));
				break;
			default:
			}
			break;
		case 9:// 发送验证码

			switch (msg.arg1) {
			case 4:// 通讯失败（包括本地网络无连接）
				activity.waitingDialog.dismiss();
				ToastUtils.showResource(activity.getApplicationContext(),
						R.string.network_error);
				break;
			default:
			}
			break;
		case 10:// 会话过期
			// This case has no break, but the default it reaches is empty, so nothing more runs.
			activity.waitingDialog.dismiss();
			ToastUtils.showText(activity.appContext, activity.getResources()
					.getString(R.string.session_expired));
			activity.finish();
		default:
		}
	}
}
