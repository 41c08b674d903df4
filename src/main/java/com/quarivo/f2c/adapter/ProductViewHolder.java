package com.quarivo.f2c.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a row's views for ProductListAdapter2.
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
    final ProductListAdapter2 adapter;
    ProductViewHolder(ProductListAdapter2 productlistadapter2) {
        this.adapter = productlistadapter2;
    }
}
