/*
 * Caches the image, name, price, sales and tag views of a goods row.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder {
	ImageView image;
	TextView nameText;
	TextView priceText;
	TextView salesText;
	TextView tagText;
}
