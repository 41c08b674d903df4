/*
 * Chooses the next step for an order on the detail screen from a boolean result. True opens
 * payment with the order number and the deposit formatted as money; false opens the ID card screen
 * for the order.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.ui.utils.BooleanCallback;
import com.quarivo.f2c.ui.utils.DecimalUtils;

/**
 * MyOrderDetail 使用的 BooleanCallback。
 */
class OrderDetailConfirmCallback implements BooleanCallback {

    final MyOrderDetail activity;
    final Order order;

    OrderDetailConfirmCallback(MyOrderDetail activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onResult(boolean firstTime) {
        Order order = this.order;
        if (firstTime) {
            String amount = DecimalUtils.formatMoney(order.deposit);
            activity.goToPayment(amount, order.orderNo);
        } else {
            activity.startIdCardActivity(order);
        }
    }
}
