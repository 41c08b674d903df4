/*
 * Handles the result of the Tencent login SDK. A completed login is parsed for its openid. The
 * openid is stored as the third-party token with source 10, and then
 * SessionRequests.fetchThreadInfo is called with the activity's loginCallback. Cancel and error
 * only show a toast.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.SessionRequests;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯登录回调
 */
class TencentLoginListener implements IUiListener {
    final LoginActivity loginActivity;

    TencentLoginListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onCancel() {
        // 取消登录
        ToastUtils.showToastById(loginActivity, R.string.login_cancel);
    }

    @Override
    public void onError(UiError e) {
        // 授权失败，其他登录
        ToastUtils.showToastById(loginActivity, R.string.login_other);
    }

    @Override    
    public void onComplete(Object result) {
        LoginActivity.qqAuth.a(loginActivity);
        // 认证成功
        if (result != null && !TextUtils.isEmpty(result.toString())) {
            try {
                JSONObject obj = new JSONObject(result.toString());
                String openID = obj.optString("openid");
                if (!TextUtils.isEmpty(openID)) {
                    // 已请求，显示进度
                    loginActivity.showProgress();
                    PreferenceStore.setThirdToken(openID);
                    PreferenceStore.getUserPrefs().edit().putInt("THIRD_SOURCE", 10)
                        .commit();// 来源腾讯
                    // The same source value 10 is passed with the request, matching the stored
                    // THIRD_SOURCE.
                    SessionRequests.fetchThreadInfo(openID, 10, loginActivity.loginCallback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // 解析出错，其他登录
                onError(null);
            }

        }

    }

}
