package com.quarivo.f2c.mould.types;

import java.util.ArrayList;

/**
 * Promotions and attributes are raw lists, so what they hold is unchecked.
 */
@SuppressWarnings("rawtypes")
public class GoodsDetail extends Template {

    public double price;//商品价格
    public double promotionPrice;//商品促销价格
    public double marketPrice;//商品原价
    public int quantity;//商品数量
    /**
     * comment, remark, categoryName and specText start empty rather than null, so they can be
     * appended or shown directly.
     */
    public String comment = "";//商品备注
    public String remark = "";//商品备注
    public long createTime;//创建时间
    public ArrayList promotions;//参加的活动

    public String shopId;//店ID
    public String shopName;//店名

    public String goodsName;//商品名字
    public String coverImage;
    public String goodsImage;
    public String categoryName = "";

    public String goodsId;
    
    public String specText = "";
    
    public String brand;
    public String sku;
    public double rating;
    public int sortIndex;

    /**商品动态属性集 */
    public ArrayList attributes;
    public int stock;
}
