/*
 * Backs the tip dialog opened by NotReceiveActionListener: confirm sends the chosen order's id as
 * a string, with the row position, to confirmReceipt, and both buttons dismiss the adapter's
 * shared dialog.
 */
package com.quarivo.f2c.adapter;

import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.ui.utils.ActionCallback;

class ConfirmDialogCallback implements ActionCallback {
    final NotReceiveActionListener parent;

    ConfirmDialogCallback(NotReceiveActionListener notreceiveactionlistener) {
        this.parent = notreceiveactionlistener;
    }

    @Override
    public void onConfirm() {
        this.parent.activity.confirmReceipt(String.valueOf(((OrderInfo) this.parent.adapter.orders.get(this.parent.orderIndex)).orderId), this.parent.position);
        this.parent.adapter.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        this.parent.adapter.dialog.dismiss();
    }
    
    @Override
    public boolean isDismissible() {
        return false;
    }
}
