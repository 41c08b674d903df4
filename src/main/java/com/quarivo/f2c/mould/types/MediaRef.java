package com.quarivo.f2c.mould.types;

import java.io.Serializable;

/**
 * A titled link with attached media info.
 */
public class MediaRef implements Entity, Serializable {
    public String title;
    public String url;
    public ActivityInfo media;

    public String productId;
    public ActivityInfo product;
    public ActivityInfo item;
    public String commodityId;
    public ActivityInfo activity;

    public ActivityInfo info;
    public String goodsId;
}
