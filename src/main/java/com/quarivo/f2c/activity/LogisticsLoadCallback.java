/*
 * Applies a logistics lookup result to NoEvaluateOrderDetailsActivity. A non-null result shows the
 * action area, hides the no-logistics view, stores the LogisticsItem and posts message 3 to the
 * handler. A null result hides the action area and shows the no-logistics view.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.LogisticsItem;

/**
 * 物流数据回调
 */
class LogisticsLoadCallback implements RequestListener {
	final NoEvaluateOrderDetailsActivity activity;

	LogisticsLoadCallback(NoEvaluateOrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params)
	{
		if (params.result != null) {
			activity.actionLayout.setVisibility(View.VISIBLE);
			activity.noLogisticsView.setVisibility(View.GONE);
			// orderDetail is stored before message 3 is sent, so the handler sees the new record.
			activity.orderDetail = (LogisticsItem) params.result;
			activity.handler.sendEmptyMessage(3);
		} else {
			activity.actionLayout.setVisibility(View.GONE);
			activity.noLogisticsView.setVisibility(View.VISIBLE);
		}
	}
}
