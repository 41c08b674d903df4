/*
 * An immutable value holding the five product columns that ProductDao writes and reads for one
 * chat session; only the constructor sets its fields.
 */
package com.quarivo.f2c.cache;

/**
 * The product a customer service chat is about, kept per chat session.
 */
public class ProductInfo {

    private String name;
    private String price;
    private String imgUrl;
    private String sessionId;
    private String smallProNum;

    /**
     * The arguments come in ProductDao's column order: name, price, image url, session id and
     * service account.
     */
    public ProductInfo(String name, String price, String imgUrl, String sessionId, String smallProNum) {
        this.name = name;
        this.price = price;
        this.imgUrl = imgUrl;
        this.sessionId = sessionId;
        this.smallProNum = smallProNum;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The shop's service account that answers this chat. */
    public String getSmallProNum() {
        return smallProNum;
    }
}
