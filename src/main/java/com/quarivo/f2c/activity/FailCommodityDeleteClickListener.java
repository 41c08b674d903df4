/*
 * Deletes one off-sale commodity. It passes the server id of the entry at index, and the index
 * itself as text for the delete callback to remove that row, then closes the dialog.
 */
package com.quarivo.f2c.activity;

import android.view.View;

class FailCommodityDeleteClickListener implements View.OnClickListener {
    final FailCommodityActivity activity;
    final int index;

    FailCommodityDeleteClickListener(FailCommodityActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.deleteCommodity(activity.offSaleList.get(index).id, "" + index);
        activity.commodityOperateDialog.dismiss();
    }
}
