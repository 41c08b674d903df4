/*
 * Holds seven text views and one LinearLayout container, plus the owning adapter passed to the
 * constructor; the fields are package-private and have no accessors.
 */
package com.quarivo.f2c.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a row's views for RefundOrderListAdapter.
 */
class ProductViewHolder {
    TextView titleView;
    TextView remarkView;
    TextView subtitleView;
    TextView amountView;
    TextView statusView;
    TextView extraView;
    TextView hiddenView;
    LinearLayout itemsContainer;
    final RefundOrderListAdapter adapter;
    ProductViewHolder(RefundOrderListAdapter productlistadapter2) {
        this.adapter = productlistadapter2;
    }
}
