/*
 * Receives one page of the not-yet-evaluated list and dismisses any showing loading dialog. It
 * then stores the page and sends handler message 1.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemGroup;

class NotEvaluatedLoadCallback
		implements RequestListener {

	final NotEvaluatedActivity activity;

	NotEvaluatedLoadCallback(final NotEvaluatedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (params.result == null) {
			// A failed load shows the empty view only when no orders are held yet, so a failed
			// later page keeps the list already on screen.
			if (activity.orders == null || activity.orders.size() <= 0) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.orderListResult = (ItemGroup) params.result;
			activity.handler.sendEmptyMessage(1);
		}
	}
}
