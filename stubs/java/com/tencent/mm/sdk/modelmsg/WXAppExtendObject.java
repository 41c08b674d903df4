/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.WXAppExtendObject of the WeChat SDK (Tencent): app data
 * WeChat hands back to the app.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
    public String filePath;
}
