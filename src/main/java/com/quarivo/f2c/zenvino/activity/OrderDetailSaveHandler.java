/*
 * Reports the outcome of an order operation on the detail screen with a toast chosen by the Status
 * code. For DELETE_ORDER it also finishes the screen with RESULT_OK.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * MyOrderDetail 使用的 RequestListener（操作结果）。
 */
class OrderDetailSaveHandler implements RequestListener {

    final MyOrderDetail detail;

    OrderDetailSaveHandler(MyOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result != null) {
            Status state = (Status) params.result;
            if (state.code >= 0) {
                ToastUtils.showToastById(detail, R.string.save_success);
            } else {
                ToastUtils.showToastById(detail, R.string.error_operate);
            }
            // This branch runs after either toast, whatever the code. A null result skips both the
            // toast and the finish.
            if (params.tag == RequestType.DELETE_ORDER) {
                detail.setResult(Activity.RESULT_OK);
                detail.finish();
            }
        }
    }
}
