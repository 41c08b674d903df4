/*
 * Confirm/cancel callback for NoReceiveOrderDetailsActivity's tip dialog. Confirm calls
 * cancelOrder with the activity's orderId. Both choices dismiss confirmDialog themselves, because
 * isDismissible returns false.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ActionCallback;

class ReceiveDialogCallback implements ActionCallback
{
    final ReceiveDialogClickListener parent;

    ReceiveDialogCallback(ReceiveDialogClickListener p)
    {
        parent = p;
    }

    public void onConfirm(){
        parent.activity.cancelOrder(parent.activity.orderId);
        parent.activity.confirmDialog.dismiss();
    }

    public void onCancel(){
        parent.activity.confirmDialog.dismiss();
    }

    @Override
    public boolean isDismissible() {
        return false;
    }
}
