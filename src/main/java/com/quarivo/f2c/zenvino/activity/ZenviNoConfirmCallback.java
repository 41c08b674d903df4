/*
 * Chooses the next step for an order in MyZenviNo once a boolean result arrives, but only if the
 * user is still on the tab that started it.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.ui.utils.BooleanCallback;
import com.quarivo.f2c.ui.utils.DecimalUtils;

/**
 * MyZenviNo 使用的 BooleanCallback。
 */
class ZenviNoConfirmCallback implements BooleanCallback {

    final MyZenviNo activity;
    final Order order;

    ZenviNoConfirmCallback(MyZenviNo activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onResult(boolean firstTime) {
        // A mismatch drops the result and resets the selected tab to 0. Otherwise true opens the
        // order with its formatted deposit, and false opens the ID card screen.
        if (activity.getSelectedTab() != activity.currentTab) {
            activity.setSelectedTab(0);
        } else {
            Order order = this.order;
            if (firstTime) {
                String amount = DecimalUtils.formatMoney(order.deposit);
                activity.openOrder(amount, order.orderNo);
            } else {
                activity.openIdCard(order);
            }
        }
    }
}
