/*
 * Holds the seven views of one list_item_activity row so ActivityListAdapter finds them once and
 * reuses them through the row's tag.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ActivityItemHolder {
    public ImageView goodsImage;
    public ImageView shopImage;
    public TextView titleText;
    public TextView dateText;
    public TextView countText;
    public TextView statusText;
    public TextView priceText;
    final MoreActivities activity;
    
    ActivityItemHolder(MoreActivities activity) {
        this.activity = activity;
    }
}
