package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a child row of ContactGroupAdapter.
 */
class ChildViewHolder {
    final ContactGroupAdapter outer;

    TextView nameView;

    TextView priceView;

    ImageView iconView;

    ChildViewHolder(ContactGroupAdapter outer) {
        this.outer = outer;
    }
}
