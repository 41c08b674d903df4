package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.LogisticsItem;

/**
 * Fills the logistics section from the response, or hides it when there is no data.
 */
class LogisticsInfoCallback implements RequestListener {
	final CompletedOrderDetailsActivity activity;

    LogisticsInfoCallback(CompletedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result == null) {
            activity.logisticsContainer.setVisibility(View.GONE);
            activity.noLogisticsView.setVisibility(View.VISIBLE);
        } else {
            activity.logisticsContainer.setVisibility(View.VISIBLE);
            activity.noLogisticsView.setVisibility(View.GONE);
            activity.logisticsInfo = (LogisticsItem) params.result;
        	// Company and waybill lines are shown only when both values are non-empty.
        	if (activity.logisticsInfo != null && !TextUtils.isEmpty(activity.logisticsInfo.company) && !TextUtils.isEmpty(activity.logisticsInfo.number)) {
        		activity.companyView.setVisibility(View.VISIBLE);
        		activity.numberView.setVisibility(View.VISIBLE);
        		activity.companyView.setText(activity.companyLabel + activity.logisticsInfo.company); //物流公司
                activity.numberView.setText(activity.numberLabel + activity.logisticsInfo.number);  //运单编号
        	} else {
        		activity.companyView.setVisibility(View.GONE);
        		activity.numberView.setVisibility(View.GONE);
        	}
            // Even with a result, the section is hidden when there are no tracking items.
            if (activity.logisticsInfo.items == null || activity.logisticsInfo.items.size() <= 0) {
                activity.logisticsContainer.setVisibility(View.GONE);
                activity.noLogisticsView.setVisibility(View.VISIBLE);
            }
            // Message 2 is posted for any non-null result, including one with no items.
            activity.handler.sendEmptyMessage(2);
        }
    }
}
