/*
 * Click handler that only dismisses the commodity options dialog, leaving the off-sale list
 * unchanged.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class FailCommodityCloseClickListener implements View.OnClickListener {
    final FailCommodityActivity activity;

    FailCommodityCloseClickListener(FailCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.commodityOperateDialog.dismiss();
    }
}
