/*
 * Caches the four views of one brand goods cell, stored as the cell's tag so recycled cells skip
 * findViewById.
 */
package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class BrandGoodsViewHolder {
    final BrandGoodsAdapter adapter;
    ImageView image;
    TextView price;
    TextView subtitle;
    TextView title;

    BrandGoodsViewHolder(BrandGoodsAdapter brandgoodsadapter) {
        adapter = brandgoodsadapter;
    }
}
