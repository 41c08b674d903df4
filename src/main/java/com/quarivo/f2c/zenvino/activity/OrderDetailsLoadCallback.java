/*
 * Fills BuyerOrderDetailsActivity from an Order response. Null params or a null result hides the
 * divider and shows the empty tip. Otherwise the divider shows and the address and order are
 * bound.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.Order;

class OrderDetailsLoadCallback implements RequestListener {
    final BuyerOrderDetailsActivity activity;
    
    OrderDetailsLoadCallback(BuyerOrderDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRequest(RequestParams params) {
        if ((params == null) || (params.result == null)) {
            activity.dividerView.setVisibility(View.GONE);
            activity.emptyTipView.setVisibility(View.VISIBLE);
        } else {
            Order order = (Order) params.result;
            // The empty tip is not hidden on this path, so it keeps whatever visibility it already
            // had.
            if (order != null) {
                activity.dividerView.setVisibility(View.VISIBLE);
                activity.showAddress(order.address);
                activity.bindOrder(order);
            }
        }
    }
}
