/*
 * Caches the title, remark, action, label and amount text views plus the product container of one
 * NotReceiveOrderAdapter row, and keeps a reference to that adapter.
 */
package com.quarivo.f2c.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class NotReceiveViewHolder {
    TextView titleView;
    TextView remarkView;
    TextView actionView;
    LinearLayout itemsContainer;
    TextView labelView;
    TextView amountView;
    final NotReceiveOrderAdapter adapter;
    NotReceiveViewHolder(NotReceiveOrderAdapter notreceiveorderadapter) {
        this.adapter = notreceiveorderadapter;
    }
}
