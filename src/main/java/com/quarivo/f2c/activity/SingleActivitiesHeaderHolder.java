/*
 * Holds the icon, grid and three text views of the detail header row, kept as the view tag so
 * recycled header views skip findViewById.
 */
package com.quarivo.f2c.activity;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class SingleActivitiesHeaderHolder {
    ImageView iconView;
    GridView gridView;
    TextView titleView;
    TextView priceView;
    TextView commentView;
    final SingleActivitiesDetail activity;

    SingleActivitiesHeaderHolder(SingleActivitiesDetail activity) {
        this.activity = activity;
    }
}
