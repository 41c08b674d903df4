/*
 * Holds the views of one comment row so that BuyerProDetailAdapter can reuse them through the
 * row's tag.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final SPBuyerProDetailNew activity;
	
	ViewHolder(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	ImageView thumbView;
	TextView titleView, priceView, salesView;
	Button buyButton;
}
