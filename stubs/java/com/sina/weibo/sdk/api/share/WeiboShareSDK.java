/*
 * Stand-in for com.sina.weibo.sdk.api.share.WeiboShareSDK of the Weibo SDK (Sina), which can't be had
 * here. There is no Weibo client on this machine: the handle it makes reports Weibo not installed and
 * sends nothing; an answer in an intent (the SDK's extras) still reaches the handler.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

    static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    static final String EXTRA_ERRMSG = "_weibo_resp_errstr";

    private WeiboShareSDK() {
    }

    /**
     * Unlike the SDK, this ignores the context, app key and signature flag.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey, boolean checkSignature) {
        return new NoWeibo();
    }

    static class NoWeibo implements IWeiboShareAPI {

        @Override
        public boolean registerApp() {
            // Always fails; the SDK registers the key with the client.
            return false;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
            return false;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERRCODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
            response.errMsg = intent.getStringExtra(EXTRA_ERRMSG);
            handler.onResponse(response);
            return true;
        }
    }
}
