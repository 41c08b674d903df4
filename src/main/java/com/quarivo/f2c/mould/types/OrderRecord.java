package com.quarivo.f2c.mould.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Order row. entries must hold only CouponRule objects.
 */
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
	public double total;
	public double payAmount;
	public double weight;
	public double volume;
	public String extra;
	public int sortIndex = 0;

	public ArrayList entries;

	public ArrayList discounts;
	public ArrayList extras;
	public String remark;

	/**
	 * Returns the first non-null getValidCode() among entries, or null when entries is null or
	 * none is set.
	 */
	public String getFirstName() {
		if (entries != null) {
			Iterator iter = entries.iterator();
			while (iter.hasNext()) {
				// The cast throws ClassCastException if entries holds any other type.
				CouponRule entry = (CouponRule) iter.next();
				String name = entry.getValidCode();
				if (name != null)
					return name;
			}
		}
		return null;
	}

	/**
	 * Same scan as getFirstName, but returns the entry itself instead of its code.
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

		return null;
	}
}
