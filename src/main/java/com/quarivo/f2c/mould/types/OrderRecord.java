/*
 * Serializable record for one order that also carries a large set of goods and cart fields (SKU,
 * prices, stock, attributes, shop and promotion data). entries holds CouponRule objects;
 * getFirstName and getFirstNamedItem walk it in order and stop at the first entry whose
 * getValidCode is non-null, returning that code or the entry itself. couponRule and ruleCode are
 * exposed through plain getters. Java serialization writes every field, so the list contents must
 * be serializable too.
 */
package com.quarivo.f2c.mould.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class OrderRecord implements Entity, Serializable {
	public String code;
	public int seq;
	public int status;
	public String orderNo; 
	public String name;
	public String phone;
	public String address;
	public String expressNo;
	public int expressType;

	public int payType;
	public boolean paid;
	public String note;
	public String createTime;
	public boolean deleted;

	public int count;
	/**
	 * Total and payAmount are separate doubles; nothing here derives one from the other.
	 */
	public double total;
	public double payAmount;
	public double weight;
	public double volume;
	public String extra;
	/**
	 * Starts at 0 explicitly.
	 */
	public int sortIndex = 0;

	/**
	 * Raw list; each element is cast to CouponRule when scanned, so an element of another type
	 * throws ClassCastException.
	 */
	public ArrayList entries;

	public ArrayList discounts;
	public ArrayList extras;
	public String remark;

	public String getFirstName() {
		// A null list gives a null result without scanning.
		if (entries != null) {
			Iterator iter = entries.iterator();
			while (iter.hasNext()) {
				CouponRule entry = (CouponRule) iter.next();
				String name = entry.getValidCode();
				// Skips entries whose code is null; for entries [A with null, B with "X"] the
				// result is "X".
				if (name != null)
					return name;
			}
		}
		// Null when the list is missing, empty, or holds no entry with a code.
		return null;
	}

	/**
	 * Same scan as getFirstName, but returns the CouponRule itself rather than its code.
	 */
	public CouponRule getFirstNamedItem() {
		if (entries != null) {
			Iterator iter = entries.iterator();
			while (iter.hasNext()) {
				CouponRule entry = (CouponRule) iter.next();
				String name = entry.getValidCode();
				if (name != null)
					return entry;
			}
		}

		// Null under the same conditions as getFirstName.
		return null;
	}

    public String goodsId;
    public int quantity;
    public String goodsName;
    public String imageUrl;
    public String brand;
    public String shopName;
    public String shopId;
    public String skuCode;
    public int stock;
    public String categoryId;
    public String spec;
    public String color;
    public String size;
    public String seriesInfo;
    public double price;
    public double promotionPrice;
    public String skuId;
    public String originalSkuId;
    public String taxRate;
    /**
     * Typed as ItemKey, unlike the raw attributes list below.
     */
    public ArrayList<ItemKey> attrItems;
    public String inventoryStatus;
    public boolean checked;
    public ItemList rules;
    public double originalPrice;
    public int buyNum;
    public String goodsNo;
    public String option;
    public String title;
    public String image;
    public String material;
    public String sku;
    public String selectable;
    public String productId;
    /**
     * Promotion price as a string, separate from the double promotionPrice.
     */
    public String promoPrice;
    public String storedKey;
    public String cartKey;
    public String attrDesc;
    public ArrayList attributes;
    public String extraInfo;
    public String shippingFee;
    public String largeImageUrl;
    public String storeId;
    public String goodsCode;
    public boolean purchasable;
    public double discountPrice;
    public String itemId;
    public String seriesId;
    public String key;
    public boolean selected;
    public String couponId;
    public String brandName;
    public String barcode;
    public String unit;
    public String limit;
    public int type;
    public String itemType;
    public String groupPrice;
    public ArrayList<ItemKey> attrs;
    public double marketPrice;
    public String thumbnail;
    public String brandId;
    public String available;
    public boolean onSale;
    public String cartId;
    public boolean unavailable;
    public int bondedId;
    public String goodsSeriesId;
    public ArrayList promotions;
    public int inventory;
    public int number;
    public String id;
    public int kind;
    public String groupKey;
    public String userName;
    public String account;
    public CouponRule couponRule;
    public String ruleCode;

    /**
     * Returns the public couponRule field as stored.
     */
    public CouponRule getCouponRule() {
        return couponRule;
    }

    /**
     * Returns the public ruleCode field as stored.
     */
    public String getRuleCode() {
        return ruleCode;
    }


}
