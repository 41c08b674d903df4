/*
 * Goods comment record in which numbers such as price, count and saleNum are Strings and star is
 * the only int. commentImgs is an array that stays null until set.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class CommentItem implements Entity, Serializable {

    public String id;
    public String faceUrl;
    public String name;
    public String subtitle;
    public String price;
    public String count;
    public String commentId;
    public String userId;
    public String userName;
    public String saleNum;
    public String goodsSeriesId;
    public String mainSeriesImg;
    public String goodsId;
    public String comment;
    public String orderId;
    public String replyTo;
    public String publishTime;
    public String createTime;
    public String seq;
    public int star;
    public String[] commentImgs;
    public String goodsAttr;

}
