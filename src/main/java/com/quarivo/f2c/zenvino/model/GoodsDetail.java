/*
 * Plain goods-detail data with no logic. ProductInfoCallback and CommentCountCallback read images,
 * name, subtitle and goods from it: images fill the pager or the header image, and the first goods
 * entry gives the price and stock.
 */
package com.quarivo.f2c.zenvino.model;

import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.ItemList;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail of the group-buying part: goods, attributes and goods infos.
 */
public class GoodsDetail implements Entity, Serializable {

    public Status status;
    public boolean myWant;
    public String uploadLocation;
    public String goodsName;
    public String adSpeech;
    public String avgPrice;
    public String categoryId;
    public int restrictions;
    public int salesStatus;
    public ItemList goods;
    public ArrayList attrs;
    public String[] images;
    public String stock;
    public String name;
    public List labels;
    public String subtitle;
    public ArrayList goodsInfo;
    public String attrId;
    public ArrayList infos;
    public String slogan;

}
