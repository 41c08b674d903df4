/*
 * Handles the cancel-order reply after closing the loading dialog. Only a "cancel_result" of "1"
 * ends the details screen with RESULT_OK and an ISCANCLE extra of true. Every other case,
 * including a null reply or missing JSON, shows the cancelorder toast and keeps the screen open.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class OrderCancelCallback implements RequestListener {

    final OrderDetailsActivity activity;

    OrderCancelCallback(OrderDetailsActivity orderdetailsactivity) {
        activity = orderdetailsactivity;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        if(requestparams != null && requestparams.result != null){
            JSONObject jsonobject = ((Extra)requestparams.result).json;
            // Defaults to "" so missing JSON falls through to the failure toast instead of
            // throwing.
            String type = "";
            if(jsonobject != null)
                type = jsonobject.optString("cancel_result");
            if("1".equals(type)){
                // The result is set before finish() so the calling screen receives it.
                Intent actionintent = new Intent();
                actionintent.putExtra("ISCANCLE", true);
                activity.setResult(Activity.RESULT_OK, actionintent);
                activity.finish();
            } else {
                ToastUtils.show(activity, R.string.cancelorder);
            }
        } else {
            ToastUtils.show(activity, R.string.cancelorder);
        }
    }
}
