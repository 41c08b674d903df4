/*
 * Click handler that dismisses the commodity options dialog without deleting anything; it does the
 * same as the close handler.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class FailCommodityDismissClickListener implements View.OnClickListener {
    final FailCommodityActivity activity;

    FailCommodityDismissClickListener(FailCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.commodityOperateDialog.dismiss();
    }
}
