/*
 * Serializable, cloneable key for a goods item in a shop that also carries display and attribute
 * fields. Identity is the pair shopId and goodsId: buildKey joins them and equals compares both.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 物品Key
 *
 */
@SuppressWarnings("rawtypes")
public class ItemKey implements Entity, Serializable, Cloneable {

	/**
	 * 商品标题
	 */
	public String title;
	/**
	 * 商品货号
	 */
	public String code;
	/**
	 * 商品备注
	 */
	public String remark;


    /**
     * 商品ID
     */
    public String goodsId;

    /**
     * 店ID
     */
    public String shopId;

	/**
	 * 商品是否已选中
	 */
	public boolean checked = false;
	/**
	 * 商品数量
	 */
	public int count = 0;

	/**
	 * Filled by the constructor, so tags and children start as empty, non-null collections.
	 */
	public HashSet tags;

	public ArrayList children;

	public ItemKey() {
		tags = new HashSet();
		children = new ArrayList();
	}
	/**
	 * Returns null unless both ids are set; for example shopId "12" and goodsId "34" give "12:34".
	 */
	public String buildKey(){
		if (this.shopId != null && this.goodsId != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(shopId).append(":").append(goodsId);
			return sb.toString();
		}else  {
			return null;
		}
	}

	/**
	 * Shallow copy via Object.clone: tags and children are shared with the original, not
	 * duplicated.
	 */
	public ItemKey copy() throws CloneNotSupportedException {
		return (ItemKey) super.clone();
	}

	/**
	 * clone and copy return the same shallow copy; copy must keep calling super.clone() rather
	 * than clone(), or the two would call each other forever.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.copy();
	}

	/**
	 * Other fields such as title, count and checked are ignored by this comparison.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof ItemKey) {
			ItemKey item = (ItemKey) o;
			if (item.shopId.equals(this.shopId) && item.goodsId.equals(this.goodsId)) {
				return true;
			}
		}
		return false;
	}

    public String name;
    public String value;
    public String goodsAttrId;
    public String valueId;
    public boolean needImg;
    public String imgUrl;

    public String getValue() {
        return value;
    }
}
