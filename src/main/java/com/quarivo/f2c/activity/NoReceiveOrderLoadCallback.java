/*
 * Receives the order detail result, stores it on the activity and has handler message 1 draw it,
 * or shows the empty view when no result came back.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderDetailInfo;

class NoReceiveOrderLoadCallback
		implements RequestListener {

	final NoReceiveOrderDetailsActivity activity;

	NoReceiveOrderLoadCallback(final NoReceiveOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		// A showing loading dialog is dismissed and processing continues. A dialog that exists but
		// is no longer showing causes the result to be dropped, with only the empty view shown.
		// With no dialog at all, the result is processed.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		} else if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
			activity.emptyView.setVisibility(View.VISIBLE);
			return;
		}
		if (params.result == null) {
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			activity.orderListView.setVisibility(View.VISIBLE);
			activity.orderData = (OrderDetailInfo) params.result;
			activity.handler.sendEmptyMessage(1);
		}
	}
}
