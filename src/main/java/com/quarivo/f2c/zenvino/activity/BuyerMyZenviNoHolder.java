/*
 * Keeps the image and seven text views of one BuyerMyZenviNo row together, along with the owning
 * screen.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.ImageView;
import android.widget.TextView;

class BuyerMyZenviNoHolder {
	ImageView imageView;
	TextView titleText;
	TextView dateText;
	TextView countText;
	TextView statusText;
	TextView priceText;
	TextView quantityText;
	TextView timeText;
	final BuyerMyZenviNo spree;
	
	BuyerMyZenviNoHolder(BuyerMyZenviNo spree) {
		this.spree = spree;
	}
}
