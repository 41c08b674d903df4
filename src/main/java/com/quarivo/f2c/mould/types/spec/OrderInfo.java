package com.quarivo.f2c.mould.types.spec;

import com.quarivo.f2c.mould.types.Entity;
import java.io.Serializable;

public class OrderInfo implements Entity, Serializable {

    public String seqNo;
    public String orderId;
    public int msgType;
    public String faceUrl;
    public String nickName;
    public String sendTime;
    public String linkId;
    public String topicImg;
    public String title;
    public String content;
    public int from;
    public int type;
    public String imageUrl;
    public String name;
    public String brand;
    public String spec;
    public String price;
    public String badgeUrl;

    public String getSeqNo() {
        return seqNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getSpec() {
        return spec;
    }

    public String getPrice() {
        return price;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

}
