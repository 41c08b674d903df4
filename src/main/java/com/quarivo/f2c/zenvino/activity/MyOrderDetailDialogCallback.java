/*
 * Confirm and cancel handlers for the tip dialog of MyOrderDetailClickListener. Both dismiss the
 * activity's dialog, and confirm first queries the order by its number. isDismissible returns
 * false.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.ui.utils.ActionCallback;

class MyOrderDetailDialogCallback implements ActionCallback {
    final MyOrderDetailClickListener clickListener;
    
    MyOrderDetailDialogCallback(MyOrderDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onConfirm() {
        clickListener.activity.queryOrder(clickListener.activity.order.orderNo);
        clickListener.activity.dialog.dismiss();
    }
    
    @Override
    public void onCancel() {
        clickListener.activity.dialog.dismiss();
    }
    
    @Override
    public boolean isDismissible() {
        return false;
    }
}
