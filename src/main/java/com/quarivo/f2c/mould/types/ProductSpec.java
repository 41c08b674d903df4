/*
 * Serializable spec entity of public fields that mixes code, name, color, stock and skus with
 * further fields such as floor, seq, replyId, nickName and audio content and length. imageUrl is a
 * boolean while imageUrls is a string, and selected defaults to false.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;

public class ProductSpec implements Entity, Serializable {

	public String code;
	public String name;
    public String color;
    public String origin;
    public String remark;
    public String material;
    public String size;
    public String tags[];
    public int stock;

	public boolean selected = false;
	public MediaRef imageInfo;
    public ItemList skus;
    public UserInfo delivery;

    public boolean expanded;
    public String time;
    public String id;
    public String floor;
    public String seq;
    public String tid;
    public String audioContent;
    public int audioLength;
    public MediaRef goodContent;
    public String replyId;
    public String nickName;
    public boolean imageUrl;
    public String imageUrls;
    public int type;
}
