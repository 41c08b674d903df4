/*
 * Per-row view cache for BrandHistoryAdapter, holding the image, name, price and old-price views
 * of one inflated row.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.TextView;

class BrandHistoryViewHolder {
    final BrandHistoryAdapter adapter;
    ImageView logoView;
    TextView nameView;
    TextView priceView;
    TextView oldPriceView;

    BrandHistoryViewHolder(BrandHistoryAdapter brandHistoryAdapter) {
        adapter = brandHistoryAdapter;
    }
}
