/*
 * Handles the save response for the order number fixed at construction. It hides the loading
 * first. A null result or a false flag then shows a failure toast. Otherwise it pays that order
 * and closes the screen.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.FlagResult;
import com.quarivo.f2c.widget.ToastUtils;

class ConfirmOrderSaveCallback implements RequestListener {
    final String orderNo;
    final ConfirmOrderActivity activity;
    
    ConfirmOrderSaveCallback(ConfirmOrderActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }
    
    @Override
    public void onRequest(RequestParams params) {
        activity.dismissLoading();
        
        FlagResult result = (FlagResult) params.result;
        if ((result == null) || !result.flag) {
            ToastUtils.showToastById(activity, R.string.confirm_order_failed_tips);
        } else {
            activity.payOrder(orderNo);
            activity.finish();
        }
    }
}
