/*
 * Confirm button handler. It asks FailCommodityActivity to delete every off-sale commodity, then
 * dismisses the options dialog.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class FailCommodityConfirmClickListener implements View.OnClickListener {
    final FailCommodityActivity activity;

    FailCommodityConfirmClickListener(FailCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteAllCommodities();
        activity.commodityOperateDialog.dismiss();
    }
}
