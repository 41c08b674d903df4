/*
 * Handles the reply to a third-party login check, dismissing the progress dialog first. On a
 * CHECK_THIRD_LOGIN result, a badge key of "-9" opens ThirdRegActicity for registration. Any other
 * key stores the openid and source, then starts a login through LoginManager with the badge's
 * color value.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.tag.Badge;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * 第三方登录后请求接口回调
 */
class ThirdPartyLoginCallback implements RequestListener {
    final LoginActivity loginActivity;

    ThirdPartyLoginCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onRequest(RequestParams params) {
        loginActivity.progressDialog.dismiss();
        if (null == params.result) {
            ToastUtils.showToastById(loginActivity, R.string.toast_get_info_failed);
        }
        else if (params.tag == RequestType.CHECK_THIRD_LOGIN) {
            Badge badge = (Badge)params.result;
            if ("-9".equals(badge.key)) {
                // 跳转至注册界面
                Intent intent = new Intent(loginActivity, ThirdRegActicity.class);
                // Here params.url carries the openid and params.retryCount the third-party source.
                // Request code 5 identifies this registration result.
                intent.putExtra("OPENID", params.url);// 传openid
                intent.putExtra("SOURCE", params.retryCount);// 传第三方来源
                loginActivity.startActivityForResult(intent, 5);
            }
            else {
                // 登陆
                PreferenceStore.getUserPrefs().edit().putString("OPENID", params.url).commit();
                // Both values are committed before the login starts.
                PreferenceStore.getUserPrefs().edit().putInt("THIRD_SOURCE", params.retryCount).commit();
                loginActivity.showProgress();
                LoginManager.getInstance().login(loginActivity, "username", "password", badge.color);
            }
        }
    }
}
