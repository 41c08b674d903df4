/*
 * Plain holder of public fields with no logic; ints stay 0 and references null until a parser sets
 * them. It declares no serialVersionUID, so adding, removing or retyping a field changes its
 * serialized form and older serialized copies fail to read back.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * Content of a brand topic or poll as ActivityParser reads it.
 */
public class ActivityDetail implements Entity, Serializable {

    public int uid;
    public String introduction;
    public String rule;
    public String endTime;
    public String startTime;
    public String brandImage;
    public String brandName;
    public int activityId;
    public int brandId;
    public String inletContent;
    public String inletImagePath;
    public String inletTitle;
    public String platLogoImage;
    public String kudoImage;
    public String themeImagePath;
    public String themeTitle;
    public String time;
    public int organizer;
    public int style;
    public int type;
    public String title;
    public String commodityDesc;
    public String commodityImage;
    public String commodityName;
    public int commodityId;
    public int commodityPrice;
    public int goodsId;
    public int isOnSale;
    public String authorName;
    public String content;
    public String[] images;
    public String productContent;

}
