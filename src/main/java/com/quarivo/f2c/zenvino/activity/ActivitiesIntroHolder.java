/*
 * Plain holder for one row's views plus the owning ActivitiesIntro; the view fields stay null
 * until assigned.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one row of the activity list.
 */
class ActivitiesIntroHolder {
    final ActivitiesIntro activity;
    ImageView thumbView;
    TextView subtitleText;
    TextView dateText;
    TextView titleText;
    Button actionButton;

    ActivitiesIntroHolder(ActivitiesIntro activity) {
        this.activity = activity;
    }
}
