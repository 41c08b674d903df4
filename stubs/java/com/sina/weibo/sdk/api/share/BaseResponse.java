/*
 * Stand-in for com.sina.weibo.sdk.api.share.BaseResponse of the Weibo SDK (Sina): Weibo's answer to
 * a share.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
}
