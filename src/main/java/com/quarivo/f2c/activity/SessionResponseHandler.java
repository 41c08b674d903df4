/*
 * Handles the JSON response for AttributeSelectionActivity by scanning the headers for x-code. For
 * the current user, -11 clears stored user info and broadcasts RELOGIN when a CMS user id is set.
 * A value of -12 signs in again, through the stored OPENID when present or else with saved
 * credentials. Without either value, the cart count and user info are loaded.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.login.UserInfoLoader;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.ui.utils.CredentialStore;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ThirdSourceApi;
import com.quarivo.f2c.widget.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class SessionResponseHandler extends JsonResponseHandler {

    final AttributeSelectionActivity outer;

    SessionResponseHandler(AttributeSelectionActivity attributeSelectionActivity) {
        outer = attributeSelectionActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        for (Header header : headers) {
            if (header.getName().equals("x-code")) {
                if (header.getValue().equals("-11")) {
                    // When the request does not match the current user, the loop goes on and the
                    // method can still reach the loads at the end.
                    if (LoginManager.isCurrentUser(this.outer.requestId)) {
                        if (null != this && PreferenceStore.getCmsUserId() > 0) {
                            PreferenceStore.clearUserInfo();
                            Intent intent = new Intent("RELOGIN");
                            this.outer.sendBroadcast(intent);
                        }
                        // Returns for the current user even when no user id is stored, so nothing
                        // is loaded.
                        return;
                    }
                } else if (header.getValue().equals(String.valueOf(-12))) {
                    // A missing OPENID yields the empty default, which sends the flow to the
                    // credential login.
                    String openId = PreferenceStore.getUserPrefs().getString("OPENID", "");
                    if (!TextUtils.isEmpty(openId)) {
                        ThirdSourceApi.request(openId, this.outer.resultListener);
                    } else {
                        NameAndPassword nap = CredentialStore.getInstance().load();
                        LoginManager.getInstance().login(this.outer.getApplicationContext(), nap.getUserName(),
                                nap.getPassword(), "");
                    }
                    return;
                }
            }
        }
        this.outer.loadCartCount();
        UserInfoLoader.loadUserInfo(this.outer);
    }

    @Override
    public void onFailure(Throwable error) {
        // Only the single-argument failure shows a toast; the two-argument one does nothing.
        ToastUtils.show(this.outer, R.string.err_network);
    }

    @Override
    public void onFailure(Throwable error, JSONObject errorResponse) {
    }
}
