/*
 * Applies a page of orders to MyZenviNo. The first page becomes activity.orders and later pages
 * are appended; then the list or the empty text is shown, and the load-more footer follows the
 * hasMore param. A null result shows the empty text if no orders are loaded yet, and otherwise
 * only stops further loading.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import java.util.ArrayList;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.Order;

/**
 * MyZenviNo 使用的 RequestListener（订单列表）。
 */
class ZenviNoListCallback implements RequestListener {

    final MyZenviNo activity;

    ZenviNoListCallback(MyZenviNo activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        boolean hasMore;
        // This runs first on every reply, so the list leaves its loading state even for a null
        // result.
        activity.listView.onLoadComplete();
        if (params.result == null) {
            if (activity.orders == null || activity.orders.size() <= 0) {
                activity.listView.setVisibility(View.GONE);
                activity.emptyText.setVisibility(View.VISIBLE);
            } else {
                activity.listView.setLoadingEnabled(false);
                activity.listView.setFooterViewVisible(View.GONE);
            }
        } else {
            @SuppressWarnings("unchecked")
            ArrayList<Order> list = (ArrayList<Order>) params.result;
            // ZenviNoTabCheckListener clears the list in place instead of nulling it, so after a
            // tab switch the new first page is appended to the same emptied list.
            if (activity.orders == null) {
                activity.orders = list;
            } else {
                activity.orders.addAll(list);
            }
            if (activity.orders.size() <= 0) {
                activity.listView.setVisibility(View.GONE);
                activity.emptyText.setVisibility(View.VISIBLE);
            } else {
                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyText.setVisibility(View.GONE);
            }
            // hasMore is unboxed directly, so every non-null result needs that param.
            activity.hasMore = (Boolean) params.getParam("hasMore");
            hasMore = activity.hasMore;
            if (!hasMore) {
                activity.listView.setLoadingEnabled(false);
                activity.listView.setFooterViewVisible(View.GONE);
            } else {
                activity.listView.setLoadingEnabled(true);
                activity.listView.setFooterViewVisible(View.VISIBLE);
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
