/*
 * Confirm/cancel callback for the warning dialog opened from an order row's more button. Both
 * paths dismiss the dialog themselves, because isDismissible returns false.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.ui.utils.ActionCallback;

class MoreDialogCallback implements ActionCallback
{
    final OrderMoreClickListener parent;

    MoreDialogCallback(OrderMoreClickListener p)
    {
        parent = p;
    }

    @Override
    public void onConfirm() {
        // cancelOrderRequest receives the row's phone value, converted with String.valueOf,
        // together with the row position.
        parent.adapter.activity.cancelOrderRequest(String.valueOf(parent.adapter.activity.orders.get(parent.position).phone), parent.position);
        parent.adapter.activity.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        parent.adapter.activity.dialog.dismiss();
    }

    @Override
    public boolean isDismissible() {
        return false;
    }
}
