/*
 * One entry of a post's writingItems. TopicPostParser rewrites imgPath against the global image
 * base and leaves every other field as received.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class ConfigItem implements Entity, Serializable {

    public String imageUrl;
    public String title;
    public String seriesId;
    public String imgPath;
    public String bid;
    public String id;
    public int limitCount;
    public String limitStart;
    public String sqlSort;
    public String sqlStr;
    public String tid;
    public String writing;
    public String gid;

}
