/*
 * Serializable entity with a title, url and commodity id, plus three ActivityInfo references:
 * media, product and activity.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class MediaRef implements Entity, Serializable {
    public String title;
    public String url;
    public ActivityInfo media;

    public ActivityInfo product;
    public String commodityId;
    public ActivityInfo activity;
}
