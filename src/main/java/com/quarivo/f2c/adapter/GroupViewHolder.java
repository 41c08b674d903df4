package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a group row of ContactGroupAdapter.
 */
class GroupViewHolder {
    final ContactGroupAdapter outer;

    TextView titleView;

    TextView subtitleView;

    TextView countView;

    ImageView arrowView;

    GroupViewHolder(ContactGroupAdapter outer) {
        this.outer = outer;
    }

}
