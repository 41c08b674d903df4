/*
 * Reacts to a save request on the order detail screen. A true flag moves on to ID card
 * verification of the activity's current order, while a null result or a false flag shows a save
 * error toast.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.FlagResult;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * MyOrderDetail 使用的 RequestListener。
 */
class OrderDetailResultHandler implements RequestListener {

    final MyOrderDetail detail;

    OrderDetailResultHandler(MyOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onRequest(RequestParams params) {
        FlagResult result = (FlagResult) params.result;
        if (result != null && result.flag) {
            detail.verifyIdCard(detail.order);
        } else {
            ToastUtils.showToastById(detail, R.string.error_save);
        }
    }
}
