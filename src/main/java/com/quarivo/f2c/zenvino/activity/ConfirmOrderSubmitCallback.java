/*
 * Handles the order submit response for ConfirmOrderActivity and ignores any tag other than
 * SUBMIT_ORDER. A null result hides the loading and shows a fixed failure toast. Otherwise
 * status.code is read from the returned JSON, and a missing status counts as -1. Code 0 passes the
 * returned orderNo to submitOrder, and any other code toasts the server's desc.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ConfirmOrderSubmitCallback implements RequestListener {
    final ConfirmOrderActivity activity;
    
    ConfirmOrderSubmitCallback(ConfirmOrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRequest(RequestParams params) {
        if (params.tag == RequestType.SUBMIT_ORDER) {
            if (params.result == null) {
                activity.dismissLoading();
                ToastUtils.showToast(activity, activity.getString(R.string.order_submit_failed));
            } else  {
                Extra extra = new Extra();

                // The fresh Extra is replaced at once by the cast result, so only the response
                // object is used.
                extra = (Extra) params.result;

                JSONObject status = extra.json.optJSONObject("status");

                int code = -1;

                if (status != null) {
                    code = status.optInt("code");
                }

                if (code == 0) {
                    // An empty or missing orderNo skips submitOrder without a message; only the
                    // loading dismissal below runs.
                    JSONObject returnData = extra.json.optJSONObject("returndata");
                    String orderNo = returnData.optString("orderNo");
                    if (!TextUtils.isEmpty(orderNo)) {
                        activity.submitOrder(orderNo);
                    }
                } else {
                    // The error branch reads status when it came back; without it the fixed
                    // failure message is shown.
                    String desc = status != null ? status.optString("desc") : activity.getString(R.string.order_submit_failed);
                    ToastUtils.showToast(activity, desc);
                }

                activity.dismissLoading();
            }
        }
    }
}
