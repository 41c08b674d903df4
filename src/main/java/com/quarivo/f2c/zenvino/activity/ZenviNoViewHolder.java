/*
 * Holds the eight views of one order row, so ZenviNoAdapter looks them up once per inflated row
 * and reuses them through the row tag.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * MyZenviNo 订单列表项的 ViewHolder。
 */
class ZenviNoViewHolder {

    final MyZenviNo activity;
    TextView orderNoText;
    TextView priceText;
    TextView statusText;
    TextView quantityText;
    ImageView coverImage;
    TextView shopNameText;
    TextView actionText;
    TextView tipText;

    ZenviNoViewHolder(MyZenviNo activity) {
        this.activity = activity;
    }
}
