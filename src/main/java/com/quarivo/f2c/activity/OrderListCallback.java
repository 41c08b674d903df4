/*
 * Handles the order-list response for NoPayActivity. It closes any visible loading dialog and ends
 * the refresh state in every case. It then either stores the new list and posts message 1 to the
 * handler, or shows the empty view.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ref.ShopInfo;

import java.util.List;

/**
 * 订单列表回调
 */
class OrderListCallback implements RequestListener {
	final NoPayActivity activity;

	OrderListCallback(NoPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params)
	{
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		activity.listView.onRefreshComplete();
		if (params.result == null) { // 获取订单失败
			// A failed refresh keeps an existing list on screen. Only a null or empty list
			// switches to the empty view.
			if (activity.orders == null || activity.orders.size() <= 0) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.orders = (List<ShopInfo>) params.result;
			activity.handler.sendEmptyMessage(1);
		}
	}
}
