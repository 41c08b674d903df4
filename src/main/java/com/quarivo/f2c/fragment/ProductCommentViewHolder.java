/*
 * Caches one comment row's views for ProductCommentAdapter. Field names do not match content:
 * contentView shows the comment time, priceView the comment text, countView the attributes, and
 * labelView and valueView the appended comment's time and text.
 */
package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quarivo.f2c.view.SimpleGridView;

class ProductCommentViewHolder {
    ImageView avatar;
    TextView contentView;
    TextView countView;
    SimpleGridView imageGrid;
    TextView labelView;
    TextView nameView;
    TextView priceView;
    RatingBar ratingBar;
    final ProductCommentAdapter owner;
    TextView valueView;

    ProductCommentViewHolder(ProductCommentAdapter productcommentadapter) {
        owner = productcommentadapter;
    }
}
