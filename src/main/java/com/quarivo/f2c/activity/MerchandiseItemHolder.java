/*
 * Holds the views of one text-style merchandise row, used when the post's activity type is "1".
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.TextView;

class MerchandiseItemHolder {
    TextView priceView;
    TextView originalPriceView;
    TextView titleView;
    ImageView imageView;
    final LikeMerchandise merchandiseActivity;
    
    
    MerchandiseItemHolder(LikeMerchandise likeMerchandise) {
        merchandiseActivity = likeMerchandise;
    }
}
