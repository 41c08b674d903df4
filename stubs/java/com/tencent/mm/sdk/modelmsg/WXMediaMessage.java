/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.WXMediaMessage of the WeChat SDK (Tencent): the message a
 * share sends to WeChat.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /**
     * Empty, unlike the SDK's serializable media-object interface.
     */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
