/*
 * Holds the views of one available or expired coupon row. CouponsAdapter stores it as the row's
 * tag and reads it back when the row is recycled.
 */
package com.quarivo.f2c.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CouponItemHolder {
	final MycouponsActivity activity;
    TextView answerText;
    TextView priceText;
    TextView discountText;
    TextView subtitleText;
    TextView titleText;
    LinearLayout contentLayout;
    RelativeLayout rootLayout;
    CouponItemHolder(MycouponsActivity activity) {
	this.activity = activity;
    }
}
