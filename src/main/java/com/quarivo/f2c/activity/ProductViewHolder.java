/*
 * Per-row view cache for BrandProductAdapter. It holds the avatar, product image, name, time,
 * comment, price, attributes, rating and image-grid views of one inflated comment row.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quarivo.f2c.view.SimpleGridView;

class ProductViewHolder {
    final BrandProductAdapter adapter;
    ImageView avatarView;
    ImageView productImage;
    TextView nameView;
    TextView timeView;
    TextView subtitleView;
    TextView priceView;
    RatingBar ratingBar;
    TextView extraView;
    SimpleGridView imageGrid;

    ProductViewHolder(BrandProductAdapter brandProductAdapter) {
        adapter = brandProductAdapter;
    }
}
