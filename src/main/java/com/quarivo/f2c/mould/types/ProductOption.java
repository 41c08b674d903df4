/*
 * Mutable option entity extending Extra, with text, image and link fields plus a star value,
 * comment and append-comment texts and their times. attribute, shop and userInfo are Attribute
 * objects, while attributes is a plain string.
 */
package com.quarivo.f2c.mould.types;

@SuppressWarnings("rawtypes")
public class ProductOption extends Extra {

    public Attribute attribute;

	public String title;
	public String name;
	public String description;
	public String imageUrl;
	public String linkUrl;
    public String code;
    public String note;
    public int type;
    public String[] values;

    public String priceText;
    public String color;
    public String specInfo;
    public Attribute shop;
    public String[] images;
    public int star;
    public String comment;
    public String commentTime;
    public String goodsId;
    public String id;
    public String seriesId;
    public String appendComment;
    public String appendCommentTime;
    public Attribute userInfo;
    public String attributes;
}
