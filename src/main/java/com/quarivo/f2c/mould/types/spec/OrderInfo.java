/*
 * BaseRecord whose setters and getters pair through private fields under different names;
 * setMsgType goes through setType, so getType and getViewType then return that value.
 */
package com.quarivo.f2c.mould.types.spec;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class OrderInfo extends BaseRecord implements Entity, Serializable {

    private String faceUrl;
    private String nickName;
    private String sendTime;
    private String linkId;
    private String topicImg;
    private String title;
    private String content;
    private int from;

    /**
     * Message type, kept as the record type.
     */
    public void setMsgType(int msgType) {
        setType(msgType);
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getImageUrl() {
        return faceUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns nickName from setNickName.
     */
    public String getName() {
        return nickName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Returns sendTime as set by setSendTime.
     */
    public String getBrand() {
        return sendTime;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    /**
     * Returns linkId as set by setLinkId.
     */
    public String getOrderId() {
        return linkId;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }

    /**
     * Returns topicImg as set by setTopicImg.
     */
    public String getBadgeUrl() {
        return topicImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns title as set by setTitle.
     */
    public String getSpec() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns content as set by setContent.
     */
    public String getPrice() {
        return content;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Returns the from value as set by setFrom; zero until then.
     */
    public int getSeqNo() {
        return from;
    }

}
