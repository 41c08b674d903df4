/*
 * Goods line data extending Template; OrderParser fills only id, goodsName, goodsNum, imageUrl,
 * unitPrice, num, price and attrs, and leaves the others at their defaults.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Template;

public class GoodsInfo extends Template {

    public double price; // 价格

    public String unit; // 单位

    public double amount;
    public String goodsName;
    public String goodsNum;
    public double unitPrice;
    public int num;
    public String attributes;
    public int count;
    public String totalPrice;
    public String goodsType;
    public int quantity;
    public String code;
    public String attrId;
    public String shopName;
}
