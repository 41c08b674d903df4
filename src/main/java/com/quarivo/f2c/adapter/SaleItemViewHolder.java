/*
 * Holds the image and text views of one row and keeps the ActivityAdapter it was created for; its
 * view fields start null.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SaleItemViewHolder {
	final ActivityAdapter parent;
	ImageView thumbView;
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	TextView priceView;
	TextView countView;
	TextView tagView;

	SaleItemViewHolder(ActivityAdapter parent) {
		this.parent = parent;
	}
}
