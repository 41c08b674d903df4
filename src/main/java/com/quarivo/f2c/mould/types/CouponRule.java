/*
 * Serializable coupon rule entity: most rule data sits in private fields behind getters and
 * setters, while id, fullAmount, discountAmount, limit and ruleId are public strings that also
 * have getters. No method converts between those string amounts and the double discount and
 * threshold fields. getValidCode is the only method that decides anything: it hands out the coupon
 * code only for one kind and type pair. Numeric fields start at zero and reference fields at null
 * until they are set.
 */
package com.quarivo.f2c.mould.types;

import android.text.TextUtils;

import java.io.Serializable;

public class CouponRule implements Entity, Serializable {

    private int counter = 0;
    private int quantity;
    private String brand;
    /**
     * kind and type both start at 0, so getValidCode returns null until they are set to 3 and 2.
     */
    private int kind = 0;
    private int status = 0;
    private int type = 0;

    private int level = 0;
    private int flag = 0;

    private int sortOrder;
    private double weight;
    private double volume;
    private double length;

    private String category;
    private String couponCode;
    /**
     * Times are plain longs; this class fixes no unit for them.
     */
    private long startTime;
    private long endTime;

    private long createTime;
    private long updateTime;
    private long timestamp = 0;

    /**
     * discount and threshold are doubles, while the public fullAmount and discountAmount fields
     * below are strings.
     */
    private double discount;
    private double threshold;

    private String source;
    private String description;
    private String label;

    private String image;
    private String url;
    private String note;

    /**
     * Returns 0 until setTimestamp has been called.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setWeight(double goodsWeight) {
        this.weight = goodsWeight;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getCounter() {
        return counter;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCreateTime(long time) {
        this.createTime = time;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Example: kind 3, type 2 and code " AB1 " return " AB1 " untrimmed; code "   " trims to empty
     * and returns null, as does any other kind or type.
     */
    public String getValidCode() {
        if (this.kind == 3 && this.type == 2) {
            // The null test has to run before trim(), which would throw on a null code.
            if (this.couponCode != null && !TextUtils.isEmpty(this.couponCode.trim())) {
                return this.couponCode;
            }
        }

        return null;
    }

    public void setLength(double l) {
        this.length = l;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long time) {
        this.updateTime = time;
    }

    public void setCategory(String goodsCategory) {
        this.category = goodsCategory;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getType() {
        return type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getWeight() {
        return weight;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getVolume() {
        return volume;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getLength() {
        return length;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getKind() {
        return kind;
    }

    public int getLevel() {
        return level;
    }

    public double getDiscount() {
        return discount;
    }

    /**
     * Public and assignable directly, so the getters below add no checks; a value read back is
     * whatever was stored, including null.
     */
    public String id;
    public String fullAmount;
    public String discountAmount;
    public String limit;
    public String ruleId;

    public String getId() {
        return id;
    }

    public String getFullAmount() {
        return fullAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getLimit() {
        return limit;
    }

    public String getRuleId() {
        return ruleId;
    }

    public double getThreshold() {
        return threshold;
    }
}
