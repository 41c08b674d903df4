/*
 * Turns login-related messages into feedback on the LoginActivity. what 2 carries a login outcome
 * in arg1, what 4 reports a system exception, and what 3 with arg1 4 reports no network. Most
 * paths dismiss the activity's progress dialog before showing a toast or dialog. Success returns
 * the login result and finishes the activity.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.widget.ToastUtils;

class LoginHandler extends Handler {
    final LoginActivity loginActivity;

    LoginHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
        // 登录
        case 2:
            switch (msg.arg1) {
            case 1:// 登录成功
                // Blocks the thread this handler runs on for one second before the dialog is
                // dismissed and the activity finished.
                SystemClock.sleep(1000);
                loginActivity.progressDialog.dismiss();
                loginActivity.returnLoginResult();
                loginActivity.finish();

                break;
            case 0:// 登录密码错误
                loginActivity.progressDialog.dismiss();
                ToastUtils.showToastById(loginActivity.getApplicationContext(),
                    R.string.activity_login_toast_login_failed);
                break;
            // Codes 3 and 4 show the check_carefully and service_Refuse messages. Unlisted codes
            // change nothing and leave the progress dialog showing.
            case 3:
                loginActivity.progressDialog.dismiss();
                ToastUtils.showToastById(loginActivity, R.string.check_carefully);
                break;
            case 4:
                loginActivity.progressDialog.dismiss();
                ToastUtils.showToastById(loginActivity, R.string.service_Refuse);
                break;
            case -1:// 账户未激活
                loginActivity.progressDialog.dismiss();
                // The dialog is created once and reused on later inactive-account results, with
                // the activity as its listener.
                if (loginActivity.dialog == null) {
                    loginActivity.dialog =
                        DialogFactory.createDialog(loginActivity, R.string.activity_account_notactive_content,
                            R.string.activity_account_notactive_resend_email, R.string.common_cancel,
                            loginActivity);
                }
                loginActivity.dialog.show();
                break;
            default:
                break;
            }
            break;
        case 4:
            // Only this path checks the dialog first, so it also works when no progress dialog was
            // created or shown.
            if (loginActivity.progressDialog != null && loginActivity.progressDialog.isShowing())
                loginActivity.progressDialog.dismiss();

            ToastUtils.showToastById(loginActivity.getApplicationContext(), R.string.system_exception);
            break;
        case 3:
            switch (msg.arg1) {
            case 4:
                loginActivity.progressDialog.dismiss();
                ToastUtils.showToastById(loginActivity.getApplicationContext(), R.string.no_network);

                break;
            default:
                break;
            }
            break;
        default:
            break;
        }

    }

}
