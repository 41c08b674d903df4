/*
 * Holds the views of one offer row so SingleActivitiesAdapter can rebind a recycled row without
 * calling findViewById again.
 */
package com.quarivo.f2c.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SingleActivitiesFooterHolder {
    ImageView iconView;
    TextView titleView;
    Button actionButton;
    final SingleActivitiesDetail activity;

    SingleActivitiesFooterHolder(SingleActivitiesDetail activity) {
        this.activity = activity;
    }
}
