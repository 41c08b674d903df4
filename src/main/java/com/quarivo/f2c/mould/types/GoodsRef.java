/*
 * Public-field record in which name and sale state each appear twice (goodName and goodsName,
 * isOnSale and onSale). Nothing here keeps each pair in step, so a reader must know which one its
 * parser fills.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * Goods quoted in a post or message: ids, name, price, sale state and link.
 */
public class GoodsRef implements Entity, Serializable {

    public String productId;
    public String isOnSale;
    public String seriesId;
    public String[] imageUrls;
    public String chatText;
    public int mediaLength;
    public String mediaUrl;
    public String goodsId;
    public String goodsUrl;
    public String goodName;
    public String promotionPrice;
    public String goodsPrice;
    public String favoriteText;
    public MediaRef quotedItem;
    public String goodsName;
    public String onSale;
    public ActivityInfo info;

}
