/*
 * Ends a request made for one order while a loading dialog shows. The dialog is dismissed on every
 * reply; then a null result or a false flag shows a save error toast, and a true flag calls
 * refreshOrder with that order.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.FlagResult;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * MyZenviNo 使用的 RequestListener。
 */
class ZenviNoCancelCallback implements RequestListener {

    final MyZenviNo activity;
    final LoadingDialog dialog;
    final Order order;

    ZenviNoCancelCallback(MyZenviNo activity, LoadingDialog dialog, Order order) {
        this.activity = activity;
        this.dialog = dialog;
        this.order = order;
    }

    @Override
    public void onRequest(RequestParams params) {
        dialog.dismiss();
        FlagResult result = (FlagResult) params.result;
        if (result == null || !result.flag) {
            ToastUtils.showToastById(activity, R.string.error_save);
        } else {
            activity.refreshOrder(order);
        }
    }
}
