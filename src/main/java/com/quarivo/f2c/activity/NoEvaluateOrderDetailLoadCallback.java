/*
 * Handles the order detail reply for NoEvaluateOrderDetailsActivity by writing its fields
 * directly. It first settles the loading dialog, then either shows the empty view or stores the
 * OrderDetailInfo and sends message 1 to the activity's handler.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderDetailInfo;

/**
 * 详情数据回调
 */
class NoEvaluateOrderDetailLoadCallback implements RequestListener {
	final NoEvaluateOrderDetailsActivity activity;

	NoEvaluateOrderDetailLoadCallback(NoEvaluateOrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params)
	{
		// A loading dialog that exists but is already hidden ends the handling and shows the empty
		// view, so its result is never used.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			// When no dialog exists at all, neither branch runs and the result is handled as usual
			// below.
			activity.loadingDialog.dismiss();
		} else if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.floatingButton.setVisibility(View.GONE);
			return;
		}
		// A null result shows the empty view and hides the floating button.
		if (params.result == null) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.floatingButton.setVisibility(View.GONE);
		} else {
			activity.orderListView.setVisibility(View.VISIBLE);
			// The cast assumes any non-null result is an OrderDetailInfo; any other type throws a
			// ClassCastException.
			activity.orderData = (OrderDetailInfo) params.result;
			// The order price is also stored globally in AppConfig.currentPrice before message 1
			// triggers the refresh.
			AppConfig.currentPrice = activity.orderData.money;
			activity.handler.sendEmptyMessage(1);
		}
	}
}
