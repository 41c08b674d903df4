/*
 * Handles the reply to the after-sale submission of CustomerServiceActivity. After dismissing the
 * loading dialog, it shows a success toast and calls finishWithResult when data.status in the JSON
 * is positive, and a failure toast otherwise. A missing result also gives the failure toast. JSON
 * without a data object gives no toast at all.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import org.json.JSONObject;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

class CustomerServiceSubmitCallback implements RequestListener {
    final CustomerServiceActivity owner;

    CustomerServiceSubmitCallback(CustomerServiceActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        if (params.result == null) {
            ToastUtils.show(owner.context, R.string.addFailure);
        } else {
            Extra result = ((Extra) params.result);
            JSONObject json = result.json;
            if (json.has("data")) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // optInt yields 0 for a missing or non-numeric status, which counts as a
                    // failure.
                    int status = data.optInt("status");
                    if (status > 0) {
                        ToastUtils.show(owner.context, R.string.feedback_succ);
                        owner.finishWithResult();
                    } else {
                        ToastUtils.show(owner.context, R.string.addFailure);
                    }
                }
            }
        }
    }
}
