/*
 * Comment record whose floor, seq and times are Strings, with the author as a nested UserInfo that
 * stays null unless set.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class Comment implements Entity, Serializable {

    public String content;
    public String createTime;
    public String floor;
    public String id;
    public String imgUrl;
    public String seq;
    public String smallImgUrl;
    public String tid;
    public UserInfo user;
    public String time;

}
