/*
 * Opens MyOrderDetail for a tapped order with request code 8, passing the order's number and its
 * status as fromwhere.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.zenvino.model.Order;

/**
 * MyZenviNo 使用的 OnItemClickListener（订单项点击）。
 */
class ZenviNoItemClickListener implements AdapterView.OnItemClickListener {

    final MyZenviNo activity;

    ZenviNoItemClickListener(MyZenviNo activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long itemId) {
        // Position 0 is skipped and the rest shift down by one. For example, tapping position 3
        // opens orders.get(2) and stores 2 as removeIndex.
        if (position == 0) {
            return;
        }
        activity.removeIndex = (position - 1);
        Order order = (Order) activity.orders.get(activity.removeIndex);
        Intent intent = new Intent(activity, MyOrderDetail.class);
        intent.putExtra("orderNo", order.orderNo);
        intent.putExtra("fromwhere", order.status);
        activity.startActivityForResult(intent, 8);
    }
}
