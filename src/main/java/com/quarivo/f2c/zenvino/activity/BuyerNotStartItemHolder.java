/*
 * Plain holder for one goods row's views, kept as the row's tag by BuyerNotStartDetailAdapter so
 * recycled rows skip findViewById; it also keeps the owning page.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.view.FixedGridLayout;

/**
 * Caches the views of one goods row of a not yet started activity.
 */
class BuyerNotStartItemHolder {
    final SPBuyerNotSartActivityDetail page;
    FixedGridLayout gridLayout;
    TextView nameText;
    TextView subtitleText;
    TextView tagText;
    TextView priceText;
    TextView quantityText;
    RelativeLayout containerLayout;

    BuyerNotStartItemHolder(SPBuyerNotSartActivityDetail page) {
        this.page = page;
    }
}
