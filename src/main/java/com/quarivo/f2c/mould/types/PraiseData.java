/*
 * Serializable Entity linking a Post, a UserInfo and a ProductInfo; price is a String while the
 * paging limits are ints and seq is a long.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class PraiseData implements Entity, Serializable {

    public String price;
    public Post post;
    public int id;
    public int limitCount;
    public int limitStart;
    public int type;
    public int uid;
    public String sqlSort;
    public String sqlStr;
    public String createTime;
    public UserInfo users;
    public long seq;
    public ProductInfo product;

}
