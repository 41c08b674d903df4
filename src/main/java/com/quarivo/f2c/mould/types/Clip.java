/*
 * Serializable record for a media clip (format, path, ratio, length) that also holds order,
 * payment and goods fields such as prices, weight and shop name.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class Clip implements Entity, Serializable {
    public String format;
    public String id;
    /**
     * Starts as an empty string rather than null.
     */
    public String name = "";
    public String path;
    /**
     * Starts at 0, so an unset ratio reads as zero.
     */
    public float ratio = 0;
    public float length;

    public String prepayId;
    public String taxNo;
    public double balance;
    public double weight;
    public String transactionId;
    public String note;
    public String goodsId;
    public String imageUrl;
    public float price;
    public String title;
    public String productId;
    public String picture;
    public double originalPrice;
    public String shopName;
    public String seriesId;
    public String seriesKey;
    public float goodsPrice;
}
