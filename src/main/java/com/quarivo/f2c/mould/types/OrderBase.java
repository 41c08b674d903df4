/*
 * Serializable order entity of public fields. amount is kept as a string defaulting to "0";
 * orderNo, name, desc and coupon default to empty strings, while address, phone, payType, items
 * and every list start null.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class OrderBase implements Entity, Serializable{
    public String orderNo = "";//订单号
    public String name = "";
    public String desc = "";
    public String address;//地址
    public String phone;//手机号码
    public String amount = "0";//价格
    public String payType;//支付类型
    public String coupon = "";

    public int status;//订单状况
    public int level = 0;//会员等级
    public long createTime = 0;//创建时间
    public int count;//商品数量

    public ArrayList couponList;//可用优惠劵
    public ArrayList discountList;//可用折扣列表
    public ItemList items;//商品列表
    public ArrayList giftList;//赠品列表
    public ArrayList goods;

    /**
     * Starts at 0, like status, level, createTime and count.
     */
    public int payState = 0;
}
