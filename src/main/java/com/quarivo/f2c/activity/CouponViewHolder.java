/*
 * Caches the views of one coupon_list_item row so CouponListAdapter can fill a recycled row
 * without looking each view up again.
 */
package com.quarivo.f2c.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class CouponViewHolder {

    LinearLayout container;
    TextView titleText;
    TextView subtitleText;
    TextView amountText;
    TextView dateText;
    TextView codeText;
    TextView actionText;
    TextView infoText;

    final AvailableCoupons outer;

    CouponViewHolder(AvailableCoupons availableCoupons) {
        outer = availableCoupons;
    }
}
