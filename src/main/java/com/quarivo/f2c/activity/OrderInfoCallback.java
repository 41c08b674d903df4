/*
 * Handles the order detail reply: a null result shows the empty view. Otherwise the detail and the
 * bonded flag are stored on the activity, and the next request is issued through submitAction with
 * the order number and the keyword given at construction.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderDetail;

class OrderInfoCallback implements RequestListener {

    final OrderDetailsActivity activity;
    final String keyword;

    OrderInfoCallback(OrderDetailsActivity orderdetailsactivity, String s) {
        activity = orderdetailsactivity;
        keyword = s;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        // On a null result, submitAction is not called and orderDetail keeps its previous value.
        if(requestparams.result == null){
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.orderDetail = (OrderDetail)requestparams.result;
            // An orderType of 1 marks the order as bonded.
            activity.isBonded = activity.orderDetail.orderType == 1;
            // Runs only after orderDetail and isBonded are set, so work started here can read
            // both.
            activity.submitAction(activity.orderNum, keyword);
        }
    }
}
