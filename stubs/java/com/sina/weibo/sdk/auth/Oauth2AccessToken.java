/*
 * Stand-in for com.sina.weibo.sdk.auth.Oauth2AccessToken of the Weibo SDK (Sina): the token a Weibo
 * sign-in hands back, read from its result values.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid;
    private String token;

    /** The token in a sign-in's values, or null when they name no user. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null || TextUtils.isEmpty(values.getString("uid"))) {
            return null;
        }
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.uid = values.getString("uid");
        // Unlike the SDK's token, no expiry or refresh token is kept.
        t.token = values.getString("access_token");
        return t;
    }

    public String getUid() {
        return uid;
    }
}
