/*
 * Stand-in for com.tencent.tauth.Tencent of the QQ open SDK (Tencent), which can't be had here.
 * There is no QQ client on this machine, so share answers as a failed call: the listener's
 * onError, on the main looper. Sign-in does too, unless the run names the QQ user who signs in
 * with the system property f2c.qq.openid: then it completes as the SDK does once the user agrees,
 * handing onComplete the JSON with that openid, on the main looper.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    /** The QQ SDK's code for a missing QQ client. */
    static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * The SDK opens QQ or a web sign-in page; here neither the activity nor the scope is read.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final String openId = System.getProperty("f2c.qq.openid");
        if (openId == null || openId.length() == 0) {
            fail(listener);
            return ERROR_QQ_NOT_INSTALLED;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(new JSONObject().put("openid", openId));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    /**
     * Params are ignored and nothing is posted to Qzone, unlike the SDK.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    /** Results come back through the listener already; none are pending here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Called by the app after a completed sign-in; no QQ session is kept here. */
    public void a(Context context) {
    }

    private static void fail(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            }
        });
    }
}
