/*
 * Serializable Entity of public fields with no behaviour: most values, times and money included,
 * are kept as Strings, while freight, giftcardMoney, goodsMoney and couponMoney are doubles and
 * the rest are ints or nested objects.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class OrderDetail implements Entity, Serializable {

    public String sellerName;
    public String shopId;
    public String createTime;
    public String state;
    public String totalMoney;
    public String shopName;
    public String payType;
    public String payTime;
    public String deliverTime;
    public String orderId;
    public int totalAmount;
    public String sellerId;
    public String remark;
    public String commentTime;
    public String confirmTime;
    public double freight;
    public double giftcardMoney;
    public double goodsMoney;
    public String id;
    public String money;
    public String orderNum;
    public int orderType;
    public String orderBatchNum;
    public String payLimitTime;
    public String paymentTime;
    public String sendOrderTime;
    public double couponMoney;
    public String status;
    public String userAddressId;
    public Address address;
    /**
     * Resolves to the ShopInfo in this package, not ref.ShopInfo, as nothing here imports the
     * latter.
     */
    public ShopInfo info;

}
