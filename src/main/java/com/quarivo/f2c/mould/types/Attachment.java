/*
 * Plain public fields describing one attachment (path, name, URL, MIME type, size, thumbnail,
 * upload progress) plus product display fields such as prices, image URL and title.
 */
package com.quarivo.f2c.mould.types;

public class Attachment implements Entity {
    public String path;
    public String name;
    public String url;
    public String mime;
    public int size;
    public String thumb;
    /**
     * Boxed Double, so progress can stay null until a value is set.
     */
    public Double progress;

    public String imageUrl;
    public String price;
    public String originalPrice;
    public Double heightRatio;
    public String title;
    public int picLink;
    public String discountPrice;
    public String id;
    public String article;
}
