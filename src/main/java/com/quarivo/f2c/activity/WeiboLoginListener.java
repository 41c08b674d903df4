/*
 * Handles the Weibo SDK authorization result. A parsed access token's uid becomes the third-party
 * token with source 11. SessionRequests.fetchThreadInfo is then called with the same loginCallback
 * the Tencent path uses. A missing token, a cancel or an exception only shows a toast.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.SessionRequests;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboLoginListener implements WeiboAuthListener {
    final LoginActivity loginActivity;

    WeiboLoginListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onCancel() {
        ToastUtils.showToastById(loginActivity, R.string.login_cancel);
    }

    @Override
    public void onComplete(Bundle values) {
        // A null token from parseAccessToken goes to the failure toast instead of a request.
        Oauth2AccessToken oauth2AccessToken = Oauth2AccessToken.parseAccessToken(values);

        if (oauth2AccessToken != null) {
            // 已请求，显示进度
            loginActivity.showProgress();
            // The uid serves as both the stored token and the request identifier.
            PreferenceStore.setThirdToken(oauth2AccessToken.getUid());
            PreferenceStore.getUserPrefs().edit().putInt("THIRD_SOURCE", 11).commit();// 来源微博
            SessionRequests.fetchThreadInfo(oauth2AccessToken.getUid(), 11,
                loginActivity.loginCallback);
        }
        else {
            // 授权失败，其他登录
            ToastUtils.showToastById(loginActivity, R.string.login_other);
        }

    }

    @Override
    public void onWeiboException(WeiboException e) {
        // 认证异常，其他登录
        ToastUtils.showToastById(loginActivity, R.string.login_other);
    }
}
