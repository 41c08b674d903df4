/*
 * Serializable Entity with no behaviour: prices appear both as doubles and as Strings, times as
 * Strings, goods as an ItemList, plus nested Address and GroupInfo objects, and no field is
 * derived from another.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;
import java.util.List;

/**
 * Order details: receiver address, amounts and the group-buying data.
 */
public class OrderDetailInfo implements Entity, Serializable {

    public String shopId;
    public double totalPrice;
    public double freightPrice;
    public double discountPrice;
    public double itemPrice;
    public Address receiver;
    public String remainTime;
    public String createTime;
    public double goodsPrice;
    public double payment;
    /**
     * A String amount kept apart from the double totalPrice; each is filled on its own.
     */
    public String totalMoney;
    public double discount;
    public double coupon;
    public ItemList goods;
    public String sellerName;
    public String state;
    public String shopName;
    public String payType;
    public String payTime;
    public String deliverTime;
    public String orderId;
    public int totalAmount;
    public String sellerId;
    public String remark;
    public GroupInfo groupInfo;
    public String confirmNo;
    public String orderNo;
    public double finalPayment;
    /**
     * groupReduction is an int while the other amounts are doubles, so it cannot hold a fractional
     * value.
     */
    public int groupReduction;
    public String time;
    public double freight;
    public double shippingAmount;
    public String payLimitTime;
    public double giftcardMoney;
    public String status;
    public double goodsMoney;
    public String brandId;
    public String number;
    public String isOverseas;
    /**
     * Its own double, separate from coupon and discount.
     */
    public double souponMoney;
    public String commentTime;
    public String confirmTime;
    public String orderCreateTime;
    public String paymentTime;
    public String sendOrderTime;
    public String orderNum;
    public String money;
    public String userId;
    public int isOrNotAfterSaleRefund;
    public int commentState;
    public String userAddressId;
    /**
     * A second Address besides receiver; each starts null and is set independently.
     */
    public Address address;

}
