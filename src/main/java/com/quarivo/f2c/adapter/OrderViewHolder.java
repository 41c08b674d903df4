/*
 * Holds one order row's text views and goods layout, so the adapter can reuse them without looking
 * them up again.
 */
package com.quarivo.f2c.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class OrderViewHolder {
  final OrderListAdapter owner;

  TextView nameView;
  TextView statusView;
  LinearLayout layout;
  TextView countView;
  TextView priceView;
  TextView actionView;
  TextView timeView;

  OrderViewHolder(OrderListAdapter owner) {
    this.owner = owner;
  }
}
