/*
 * Not Serializable; items and freightInfo are raw Lists whose element types go unchecked until a
 * reader casts them.
 */
package com.quarivo.f2c.mould.types;

import java.util.List;

/**
 * Order summary with an untyped items list.
 */
public class ShopFreight implements Entity {
     public String orderId;
     public double amount;
     public String status;
     public double total;
     public String remark;
     public PromotionGroup group;
     public List items;

    public String goodsId;
    public double totalPrice;
    public double discountPrice;
    public String shopName;
    public String shopId;
    public String message;
    public double shopTotalPrice;
    public double shopFreightPrice;
    /**
     * A second PromotionGroup, separate from group; each totals only its own members.
     */
    public PromotionGroup promotion;
    public List freightInfo;
}
