/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseReq of the WeChat SDK (Tencent), which can't be had
 * here: a request between the app and WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
