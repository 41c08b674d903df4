/*
 * Serializable Entity of public fields in which prices, counts and flags such as isOnSale and
 * isOverSeas are Strings, while deliveryCountryId, supportReturn and isOrNotAfterSale are ints.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One goods line of an order.
 */
public class OrderItem implements Entity, Serializable {

    public String name;
    public String price;
    public String promotionPrice;
    public String seriesId;
    public String basePrice;
    public String goodsNum;
    public String countryId;
    public String img;
    public String goodsSeriesImg;
    /**
     * Serializing an OrderItem also serializes each element of this list, so every non-null
     * CouponRule in it must be Serializable.
     */
    public ArrayList<CouponRule> promotions;
    public String brandId;
    public String categoryId;
    public String brandName;
    public String isOverSeas;
    public String isOnSale;
    public String orderGoodsCommentStatus;
    public String id;
    public String goodsAttr;
    public String unitPrice;
    public String imgKey;
    public String saleNum;
    public String inventory;
    public String freight;
    public String createTime;
    public String commentNum;
    public int deliveryCountryId;
    /**
     * The same holds for the ItemKey elements here.
     */
    public ArrayList<ItemKey> goodsAttrList;
    public int supportReturn;
    public int isOrNotAfterSale;

}
