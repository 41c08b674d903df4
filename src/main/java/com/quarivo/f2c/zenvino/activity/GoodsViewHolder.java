/*
 * Holds the views of one BuyerDetailsAdapter row, so they are looked up once when the row is
 * inflated and reused when it is recycled.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder {

	final BuyerDetailsAcitity owner;

	public TextView titleView;

	public TextView tagView;

	public TextView subtitleView;

	public TextView badgeView;

	public ImageView pictureView;

	GoodsViewHolder(BuyerDetailsAcitity activity) {
		owner = activity;
	}
}
