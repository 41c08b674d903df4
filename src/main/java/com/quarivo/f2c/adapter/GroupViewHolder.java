package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a group row of ContactGroupAdapter, and of ExpandableCategoryAdapter, whose rows
 * keep only the label so a recycled row skips findViewById.
 */
class GroupViewHolder {
    final ContactGroupAdapter outer;

    final ExpandableCategoryAdapter adapter;

    TextView titleView;

    TextView subtitleView;

    TextView countView;

    ImageView arrowView;

    TextView label;

    GroupViewHolder(ContactGroupAdapter outer) {
        this.outer = outer;
        this.adapter = null;
    }

    GroupViewHolder(ExpandableCategoryAdapter adapter) {
        this.outer = null;
        this.adapter = adapter;
    }

}
