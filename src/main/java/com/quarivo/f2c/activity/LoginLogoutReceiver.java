/*
 * Any broadcast delivered to this receiver writes a log entry, sends the login result back through
 * returnLoginResult, and finishes the LoginActivity. The intent's action is not checked.
 */
package com.quarivo.f2c.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 收到广播后返回登录结果并关闭登录界面
 */
class LoginLogoutReceiver extends BroadcastReceiver {
    final LoginActivity loginActivity;

    LoginLogoutReceiver(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("LoginActivity", "login界面接收到mybroadcast广播");
        loginActivity.returnLoginResult();
        loginActivity.finish();
    }
}
