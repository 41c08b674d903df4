/*
 * Shows the loaded order on the detail screen. When the params or the result is null, it hides the
 * scroll view and shows the empty view instead.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.Order;

/**
 * MyOrderDetail 使用的 RequestListener（订单详情回调）。
 */
class OrderDetailLoadCallback implements RequestListener {

    final MyOrderDetail activity;

    OrderDetailLoadCallback(MyOrderDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params == null || params.result == null) {
            activity.scrollView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.order = (Order) params.result;
        if (activity.order != null) {
            // bindOrder gets the order's address and runs before bindViews; both work after the
            // new order has been stored on the activity.
            activity.bindOrder(activity.order.address);
            activity.bindViews();
        }
    }
}
