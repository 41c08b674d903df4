package com.quarivo.f2c.mould.types;

import java.util.List;

/**
 * Order summary with an untyped items list.
 */
public class OrderInfo2 implements Entity {
     public String orderId;
     public double amount;
     public String status;
     public double total;
     public String remark;
     public ItemGroup2 group;
     public List items;

    public String goodsId;
    public double totalPrice;
    public double discountPrice;
    public String shopName;
    public String shopId;
    public String message;
    public double shopTotalPrice;
    public double shopFreightPrice;
    public ItemGroup2 promotion;
    public List freightInfo;
}
