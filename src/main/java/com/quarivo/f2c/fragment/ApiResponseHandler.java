/*
 * Handles the JSON reply to a request made from ProductBaseInfoFragment3. It closes the fragment's
 * loading dialog first, then checks the response headers for an x-code value. An x-code of -11 can
 * clear the stored user info and broadcast RELOGIN. An x-code of -12 logs in again, through the
 * stored OPENID via ThirdSourceApi or through saved credentials via LoginManager. In every other
 * case the cart count and the user info are refreshed.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.login.UserInfoLoader;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.ui.utils.CredentialStore;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ThirdSourceApi;
import com.quarivo.f2c.widget.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class ApiResponseHandler extends JsonResponseHandler {
    final ProductBaseInfoFragment3 fragment;

    ApiResponseHandler(ProductBaseInfoFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The dialog is dismissed before any branch, so every path below leaves it closed.
        fragment.loadingDialog.dismiss();
        // Headers are scanned in order, and the first matching x-code returns early. So the cart
        // and user-info refresh at the end runs only when neither matching case applies.
        for (Header header : headers) {
            if (header.getName().equals("x-code")) {
                if (header.getValue().equals("-11")) {
                    // When requestId is not the current user's, a -11 is skipped, the loop goes on
                    // and the normal refresh still runs.
                    if (LoginManager.isCurrentUser(fragment.requestId)) {
                        if (this != null && PreferenceStore.getCmsUserId() > 0) {
                            PreferenceStore.clearUserInfo();
                            fragment.getActivity().sendBroadcast(new Intent("RELOGIN")); // 抛出登录事件
                        }
                        return;
                    }
                } else if (header.getValue().equals(String.valueOf(-12))) {
                    String openId = PreferenceStore.getUserPrefs().getString("OPENID", "");
                    if (!TextUtils.isEmpty(openId)) {
                        ThirdSourceApi.request(openId, fragment.scrollListener);
                    } else {
                        // With no OPENID, this falls back to the user name and password held by
                        // CredentialStore. The empty last argument to login is passed as is.
                        NameAndPassword nap = CredentialStore.getInstance().load();
                        LoginManager.getInstance().login(fragment.hostActivity.getApplicationContext(),
                                nap.getUserName(), nap.getPassword(), "");// 登录
                    }
                    return;
                }
            }
        }
        fragment.refreshCartCount(); // 刷新购物车数量
        UserInfoLoader.loadUserInfo(fragment.hostActivity);
    }

    @Override
    public void onFailure(Throwable e) {
        // Only this single-argument failure shows the error toast. The variant that carries an
        // error body just closes the dialog.
        ToastUtils.show(fragment.hostActivity, R.string.error_message);
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Throwable e, JSONObject errorResponse) {
        fragment.loadingDialog.dismiss();
    }
}
