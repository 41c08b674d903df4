/*
 * Handles the order-detail response. It settles the loading state, stores the order on the
 * activity and its ids in AppConfig, and posts message 1 to the activity's handler.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderDetailInfo;

class OrderDetailCallback implements RequestListener {
	final CompletedOrderDetailsActivity activity;

    OrderDetailCallback(CompletedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        // A dialog that is showing is dismissed and processing continues. A dialog that exists but
        // is already hidden shows the empty text and returns, so that response is dropped.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        } else if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
            return;
        }

        // A null result hides the title bar action and the loading view and shows the empty text;
        // the list stays as it was.
        if (params.result == null) {
            activity.titleBar.setActionVisible(false, 1);
            activity.loadingView.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.VISIBLE);
        } else {
        	activity.listView.setVisibility(View.VISIBLE);
            activity.orderItem = (OrderDetailInfo) params.result;
    		AppConfig.currentOrderId = activity.orderItem.orderId;
    		AppConfig.lastShopId = activity.orderItem.shopId;
        	activity.handler.sendEmptyMessage(1);
        }
    }
}
