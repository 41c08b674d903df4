/*
 * Caches the five views of one comment row, so NotSartAdapter looks them up once per inflated row
 * and reuses them through the row tag.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * NotSartActivitiesDetails 列表项的 ViewHolder。
 */
class NotSartViewHolder {

    final NotSartActivitiesDetails activity;
    TextView titleText;
    TextView priceText;
    TextView dateText;
    Button actionButton;
    ImageView coverImage;

    NotSartViewHolder(NotSartActivitiesDetails activity) {
        this.activity = activity;
    }
}
