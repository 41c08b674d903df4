/*
 * Stand-in for com.sina.weibo.sdk.api.share.IWeiboHandler of the Weibo SDK (Sina): what receives
 * Weibo's answer to a share.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
