/*
 * Plain holder for the views of one goods row on SPBuyerActivitiyDetail: five buttons, an image
 * grid, text fields and the row container, all null until assigned, plus the owning page.
 */
package com.quarivo.f2c.zenvino.activity;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.view.FixedGridLayout;

/**
 * Caches the views of one goods row of the activity detail list.
 */
class BuyerActivityDetailViewHolder {
    final SPBuyerActivitiyDetail page;
    Button firstButton;
    Button secondButton;
    Button thirdButton;
    Button fourthButton;
    Button fifthButton;
    FixedGridLayout gridLayout;
    TextView nameText;
    TextView subtitleText;
    TextView tagText;
    TextView priceText;
    TextView quantityText;
    TextView totalText;
    RelativeLayout containerLayout;

    BuyerActivityDetailViewHolder(SPBuyerActivitiyDetail page) {
        this.page = page;
    }
}
