/*
 * Fills the logistics section of a completed order from a LogisticsItem response. It shows or
 * hides the express layout and the company and waybill lines, then posts message 2 to the
 * activity's handler.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.LogisticsItem;

class LogisticsInfoCallback implements RequestListener {
	final CompletedOrderDetailsActivity activity;

    LogisticsInfoCallback(CompletedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        // With no result, the no-logistics view is shown and no message is posted.
        if (params.result == null) {
            activity.expressLayout.setVisibility(View.GONE);
            activity.noLogisticsView.setVisibility(View.VISIBLE);
        } else {
            activity.expressLayout.setVisibility(View.VISIBLE);
            activity.noLogisticsView.setVisibility(View.GONE);
            activity.logisticsItem = (LogisticsItem) params.result;
        	// The company and waybill lines appear only when both the company name and the waybill
        	// number are non-empty.
        	if (activity.logisticsItem != null && !TextUtils.isEmpty(activity.logisticsItem.expressCompanyName) && !TextUtils.isEmpty(activity.logisticsItem.expressOrderNum)) {
        		activity.expressView.setVisibility(View.VISIBLE);
        		activity.headerCopyView.setVisibility(View.VISIBLE);
        		activity.expressView.setText(activity.orderKey + activity.logisticsItem.expressCompanyName); //物流公司
                activity.headerCopyView.setText(activity.shippingNo + activity.logisticsItem.expressOrderNum);  //运单编号
        	} else {
        		activity.expressView.setVisibility(View.GONE);
        		activity.headerCopyView.setVisibility(View.GONE);
        	}
            // Even when a result exists, an absent or empty steps list falls back to the
            // no-logistics view, overriding the visibility set above.
            if (activity.logisticsItem.steps == null || activity.logisticsItem.steps.size() <= 0) {
                activity.expressLayout.setVisibility(View.GONE);
                activity.noLogisticsView.setVisibility(View.VISIBLE);
            }
            activity.handler.sendEmptyMessage(2);
        }
    }
}
