/*
 * Stand-in for com.sina.weibo.sdk.auth.WeiboAuth of the Weibo SDK (Sina): the app key, redirect
 * address and scope a Weibo sign-in asks with.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    final Context context;
    final String appKey;
    final String redirectUrl;
    final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
