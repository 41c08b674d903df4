/*
 * Receives the tracking lookup result. A null result hides the action layout and shows the
 * no-tracking view. Any other result becomes the activity's logistics detail and is drawn by
 * handler message 2.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.LogisticsItem;

class NoReceiveLogisticsLoadCallback
		implements RequestListener {

	final NoReceiveOrderDetailsActivity activity;

	NoReceiveLogisticsLoadCallback(final NoReceiveOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result == null) {
			activity.actionLayout.setVisibility(View.GONE);
			activity.noLogisticsView.setVisibility(View.VISIBLE);
		} else {
			activity.actionLayout.setVisibility(View.VISIBLE);
			activity.noLogisticsView.setVisibility(View.GONE);
			// The detail is stored before the message is sent because the handler reads it from
			// the activity.
			activity.orderDetail = (LogisticsItem) params.result;
			activity.handler.sendEmptyMessage(2);
		}
	}
}
