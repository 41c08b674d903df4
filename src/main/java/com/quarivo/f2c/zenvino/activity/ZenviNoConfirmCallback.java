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
        // If the tab changed in the meantime, the action is dropped and tab 0 is selected instead.
        if (activity.getCurrentTab() != activity.currentTab) {
            activity.setTab(0);
        } else {
            Order order = this.order;
            if (firstTime) {
                String amount = DecimalUtils.formatMoney(order.deposit);
                activity.goToPayment(amount, order.orderNo);
            } else {
                activity.startIdCardActivity(order);
            }
        }
    }
}
