package com.zenvino.fragment;

import android.widget.TextView;

/**
 * Holds the text views of one order row.
 */
class OrderViewHolder
{
  TextView skuView;
  TextView quantityView;
  TextView nameView;
  TextView shopView;
  TextView statusView;
  final OrderFragment fragment;

  OrderViewHolder(OrderFragment fragment)
  {
    this.fragment = fragment;
  }
}
