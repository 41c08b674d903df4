package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a child row of ContactGroupAdapter, and of ExpandableCategoryAdapter, whose rows
 * keep only the label so a recycled row skips findViewById.
 */
class ChildViewHolder {
    final ContactGroupAdapter outer;

    final ExpandableCategoryAdapter adapter;

    TextView nameView;

    TextView priceView;

    ImageView iconView;

    TextView label;

    ChildViewHolder(ContactGroupAdapter outer) {
        this.outer = outer;
        this.adapter = null;
    }

    ChildViewHolder(ExpandableCategoryAdapter adapter) {
        this.outer = null;
        this.adapter = adapter;
    }
}
