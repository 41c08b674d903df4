/*
 * Handles the buttons of the tip dialog that ZenviNoActionListener opens for an order. Confirm
 * reloads data by the order's number and then dismisses the dialog, cancel only dismisses it, and
 * isDismissible reports false.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.ui.utils.ActionCallback;

/**
 * ZenviNoActionListener 使用的 ActionCallback。
 */
class ActionDialogCallback implements ActionCallback {

    final ZenviNoActionListener holder;
    final Order order;

    ActionDialogCallback(ZenviNoActionListener holder, Order order) {
        this.holder = holder;
        this.order = order;
    }

    @Override
    public void onConfirm() {
        holder.activity.loadByKey(order.orderNo);
        holder.activity.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        holder.activity.dialog.dismiss();
    }

    @Override
    public boolean isDismissible() {
        return false;
    }
}
