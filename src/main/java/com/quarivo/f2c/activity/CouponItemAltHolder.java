/*
 * Holds the text views and layouts of one used-coupon row, so that CouponsAdapter can refill a
 * recycled row without looking up its views again.
 */
package com.quarivo.f2c.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CouponItemAltHolder {
	final MycouponsActivity activity;
    TextView titleText;
    TextView descriptionText;
    TextView priceText;
    LinearLayout contentLayout;
    RelativeLayout backgroundLayout;
    CouponItemAltHolder(MycouponsActivity activity) {
	this.activity = activity;
    }
}
