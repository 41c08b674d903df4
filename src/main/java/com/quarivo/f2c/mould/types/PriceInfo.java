/*
 * Price type, price, currency and unit, plus brand, image and shop fields.
 */
package com.quarivo.f2c.mould.types;

public class PriceInfo implements Entity {
    public int priceType;
    /**
     * Price is text that starts as "0", and unit starts empty, so neither reads as null before
     * assignment.
     */
    public String price = "0";
    public String currency;
    public String unit = "";
    public String label;

    public String brand;
    public String faceUrl;
    public String name;
    public String iconUrl;
    public String shopId;
    public String logoUrl;
    public String imageUrl;
    public String id;
    public int shopCount;
    public String shopLogo;
    public String shopName;
    public String shopDescription;
}
