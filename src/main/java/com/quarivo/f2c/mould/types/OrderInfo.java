/*
 * Serializable Entity of public fields only; the goods sit in an ItemList, and money, goodsNum and
 * orderFreightSum are Strings while price is a double.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * One order of the order lists, with its goods (OrderItem) as OrderGoodsParser reads them.
 */
public class OrderInfo implements Entity, Serializable {

    public String orderId;
    public String orderBatchNum;
    public double price;
    public ItemList goods;
    public String status;
    public String title;
    public String remark;
    public String money;
    public String shopName;
    /**
     * id is an int, unlike the String orderId and orderNum beside it.
     */
    public int id;
    public String subtitle;
    public String note;
    public String goodsNum;
    public String createTime;
    public String orderFreightSum;
    public boolean needIdCard;
    public String auditingStatusStr;
    /**
     * auditingStatus and auditingStatusStr are stored separately; neither is derived from the
     * other.
     */
    public int auditingStatus;
    public String consignee;
    public String orderNum;
    public String cancelCode;
    public int notSaleAfter;
    public int afterSaleType;
    public String userAddressId;
    public int orderType;
    public String idCardStatus;
    public String createTimeDetail;
    public String imageUrl;

}
