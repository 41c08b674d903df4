/*
 * Stand-in for com.sina.weibo.sdk.auth.sso.SsoHandler of the Weibo SDK (Sina), which can't be had
 * here. There is no Weibo client on this machine, so a sign-in answers as a failed call: the
 * listener's onWeiboException, on the main looper. Unless the run names the Weibo user who signs in
 * with the system property f2c.weibo.uid: then it completes as the SDK does once the user agrees,
 * handing onComplete the values with that uid, on the main looper.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    final Activity activity;
    final WeiboAuth auth;

    public SsoHandler(Activity activity, WeiboAuth auth) {
        this.activity = activity;
        this.auth = auth;
    }

    /**
     * Unlike the SDK, which opens the Weibo client or a web sign-in page, nothing is shown and the
     * app key is never read.
     */
    public void authorize(final WeiboAuthListener listener) {
        final String uid = System.getProperty("f2c.weibo.uid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (uid == null || uid.length() == 0) {
                    listener.onWeiboException(new WeiboException("Weibo is not installed"));
                    return;
                }
                Bundle values = new Bundle();
                values.putString("uid", uid);
                listener.onComplete(values);
            }
        });
    }

    /** No sign-in was handed to a Weibo client, so no result is waited for. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
