/*
 * Holder for the views of one product row in ProductListAdapter: image, name, current and original
 * price, a container, and two text lines. The adapter fills these fields once when the row is
 * inflated and reuses them when the row is recycled.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the child views of one product row so findViewById runs only once per inflated row.
 */
class ProductListViewHolder {
  /**
   * Back reference to the adapter that created this holder.
   */
  final ProductListAdapter adapter;
  ImageView image;
  TextView name;
  TextView price;
  TextView originalPrice;
  LinearLayout container;
  TextView detail;
  TextView note;

  ProductListViewHolder(ProductListAdapter adapter) {
    this.adapter = adapter;
  }
}
