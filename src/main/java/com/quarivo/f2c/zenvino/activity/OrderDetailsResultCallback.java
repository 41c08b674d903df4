/*
 * Handles a status response for BuyerOrderDetailsActivity: code 0 toasts success, returns
 * RESULT_OK and finishes, any other code toasts failure, and a null result does nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.widget.ToastUtils;

class OrderDetailsResultCallback implements RequestListener {
	final BuyerOrderDetailsActivity activity;
	
	OrderDetailsResultCallback(BuyerOrderDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onRequest(RequestParams params) {
        if (params.result != null) {
            Status status = (Status) params.result;
            // Only exactly 0 succeeds, so a positive code such as 1 shows the failure toast.
            if (status.code == 0) {
                ToastUtils.showToastById(activity, R.string.saved_success);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                ToastUtils.showToastById(activity, R.string.operation_failure);
            }
        }
    }
}
