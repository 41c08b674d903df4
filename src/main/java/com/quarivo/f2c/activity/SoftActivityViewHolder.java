/*
 * Holds the child views of one list row so a recycled row can be refilled without looking them up
 * again; which fields are set depends on the row's layout.
 */
package com.quarivo.f2c.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SoftActivityViewHolder {
    final SoftActivitiesDetail activity;

    Button buyButton;
    ImageView image;
    TextView title;
    TextView praiseCount;
    TextView commentCount;
    TextView description;
    ImageView thumbnail;
    TextView price;

    SoftActivityViewHolder(SoftActivitiesDetail activity) {
        this.activity = activity;
    }
}
