/*
 * Caches the views of one order detail row; OrderDetailAdapter.getView fills it and stores it as
 * the row's tag for reuse.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderDetailViewHolder {
	final OrderDetailAdapter parent;
	TextView serviceButton;
	TextView evaluateButton;
	TextView nameView;
	TextView quantityView;
	TextView amountView;
	ImageView imageView;
	TextView attributesView;
	
	OrderDetailViewHolder(OrderDetailAdapter parent) {
		this.parent = parent;
	}
}
