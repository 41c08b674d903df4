/*
 * Holds the view references for one order list row and keeps the ReadOnlyOrderListAdapter it was
 * created for; every view field starts null.
 */
package com.quarivo.f2c.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class OrderListViewHolder {
	final ReadOnlyOrderListAdapter parent;
	TextView nameView;
	TextView subtitleView;
	TextView priceView;
	TextView countView;
	TextView tagView;
	LinearLayout goodsLayout;
	
	OrderListViewHolder(ReadOnlyOrderListAdapter parent) {
		this.parent = parent;
	}
}
