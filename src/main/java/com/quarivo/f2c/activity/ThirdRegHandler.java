/*
 * Runs the third-party registration screen's state machine on the main thread. It reacts to
 * message codes from the request callbacks and to its own countdown ticks. Codes 1, 2, 400 and 500
 * set the state of the get-code button and the countdown. Codes 3, 6 and 7 drive registration,
 * login and leaving the screen. Codes 300 and 400 act on the result of the registered check.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.SessionRequests;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;

class ThirdRegHandler extends Handler {
    final ThirdRegActicity activity;

    ThirdRegHandler(ThirdRegActicity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                //如果获取验证码成功则加一
                PreferenceStore
                        .setModifyNumForActive(PreferenceStore.getModifyNumForActive() + 1);
                // A sixty-second countdown begins, and the code button stays disabled until the
                // tick chain ends.
                activity.countdown = 60;
                activity.countText.setVisibility(View.VISIBLE);
                activity.setCodeButtonEnabled(false);
                // Message 5 is the countdown tick, and sending it now shows the first value
                // straight away.
                activity.handler.sendEmptyMessage(5);
                break;

            case 2:
                // Restores the submit button to its enabled get-code look, so the user can ask for
                // a code again.
                activity.submitButton.setTextColor(activity.getResources().getColor(R.color.color_ffd8280));
                activity.submitButton.setBackgroundResource(R.drawable.btn_bgcolor_profile);//按钮的状态
                activity.submitButton.setText(R.string.get_vcode);
                activity.submitButton.setClickable(true);

                int errType = msg.getData().getInt("errType");
                // Error type -304 gets the limit text from resources, and any other type shows the
                // server's own message.
                if (-304 ==errType)
                    ToastUtils.show(activity.getApplicationContext(), R.string.reset_tv_limit);

                else {
                    String str = msg.getData().getString("msgStr");
                    ToastUtils.show(activity.getApplicationContext(), str);
                }
                break;

            case 3:// 注册并登录
                // The open ID and source are saved before login, and each edit is committed on its
                // own.
                PreferenceStore.getUserPrefs().edit().putString("OPENID", activity.openId).commit();
                PreferenceStore.getUserPrefs().edit().putInt("THIRD_SOURCE", activity.source).commit();
                ToastUtils.show(activity.context, R.string.phone_verify_success);// 验证成功提示
                activity.loadingDialog.show();
                String userName = activity.phoneInput.getText().toString().trim();
                LoginManager.getInstance().
                        login(activity.context, activity.verifyResult.color, userName, "");
                break;

            case 4:// 输入的验证码错误
                ToastUtils.show(activity.context, R.string.verify_code_wrong);
                break;

            case 5:
                // The post-decrement compares before lowering. From 60 the label runs from 59s
                // down to 0s over one-second ticks, and the next tick re-enables the button and
                // leaves countdown at -1.
                if (activity.countdown-- > 0) {
                    activity.handler.sendEmptyMessageDelayed(5, 1000);
                } else {
                    activity.setCodeButtonEnabled(true);
                }
                activity.countText.setText(activity.countdown + "s");
                break;

            case 6:
                activity.loadingDialog.dismiss();
                // Registration is complete: the user info screen opens in new-user mode, and this
                // screen reports RESULT_OK and closes.
                Intent intent = new Intent(activity.context, UserInfoActivity.class);
                intent.putExtra("REGUSER", true);
                activity.startActivity(intent);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;

            case 7:
                ToastUtils.show(activity.context, R.string.loginfailure_two);
                activity.loadingDialog.dismiss();
                break;

            case 8://服务器错误
                ToastUtils.show(activity.context, R.string.err_wrong);
                break;

            case 300://已经注册,获取授权码
                String phone = activity.phoneInput.getText().toString().trim();
                // The user is already registered, so a code is fetched for the typed phone and the
                // reply goes to the activity's requestCallback.
                SessionRequests.fetchCodeAsync(phone, activity.requestCallback);
                break;

            case 400://没有注册
                // The number is not registered, so the submit button is disabled, turned gray and
                // a limit message is shown.
                activity.submitButton.setEnabled(false);
                activity.submitButton.setTextColor(activity.getResources().getColor(R.color.col_808080));
                activity.submitButton.setBackgroundResource(R.drawable.btn_bgcolor_nomoal_profile);
                ToastUtils.show(activity.getApplicationContext(), R.string.reset_tv_limit);
                break;

            case 500:
                ToastUtils.show(activity.getApplicationContext(), activity.getResources()
                        .getString(R.string.server_error));
                activity.submitButton.setTextColor(activity.getResources().getColor(R.color.color_ffd8280));
                activity.submitButton.setBackgroundResource(R.drawable.btn_bgcolor_profile);//按钮的状态
                activity.submitButton.setText(R.string.get_vcode);
                activity.submitButton.setClickable(true);
                break;
        }
    }


}
