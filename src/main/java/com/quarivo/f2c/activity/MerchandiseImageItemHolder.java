/*
 * Holds the price, original price, title and image views of one image-style merchandise row.
 * LikeMerchandiseAdapter keeps it as that row's tag.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.TextView;

class MerchandiseImageItemHolder {
    TextView priceView;
    TextView originalPriceView;
    TextView titleView;
    ImageView imageView;
    final LikeMerchandise merchandiseActivity;
    
    
    MerchandiseImageItemHolder(LikeMerchandise likeMerchandise) {
        merchandiseActivity = likeMerchandise;
    }
}
