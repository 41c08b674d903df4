/*
 * Serializable Entity of twelve Strings, price and the paging values limitCount and limitStart
 * included, so numeric use needs parsing.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class TopicImage implements Entity, Serializable {

    public String imageUrl;
    public String bid;
    public String gid;
    public String goodImgPath;
    public String id;
    public String limitCount;
    public String limitStart;
    public String price;
    public String sqlSort;
    public String sqlStr;
    public String tid;
    public String url;

}
