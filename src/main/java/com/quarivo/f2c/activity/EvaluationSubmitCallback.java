/*
 * Handles the server reply to an evaluation submit by first closing the loading dialog and then
 * reading the JSON held in the Extra result. Success is signalled either by an "s" of "1" or by a
 * "data" of "1" or "2". Each success shows a toast and calls finishWithResult, while a null result
 * or any other "data" value shows the failure toast.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class EvaluationSubmitCallback implements RequestListener {

    final OrderEvaluationActivity activity;

    EvaluationSubmitCallback(OrderEvaluationActivity orderevaluationactivity) {
        activity = orderevaluationactivity;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        // Dismissed before any check so the dialog closes on every outcome.
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        if(requestparams.result == null){
            ToastUtils.show(activity.context, R.string.addFailure);
        } else {
            Extra reslt = (Extra)requestparams.result;
            JSONObject reslt_s = null;
            JSONObject jsonobject1 = reslt.json;
            // This branch does not return, so a reply that also carries "data" is checked again
            // below.
            if(jsonobject1.has("s")){
                reslt_s = jsonobject1;
                if(reslt_s.optString("s").equals("1")){
                    ToastUtils.show(activity.context, R.string.evaluationsuccess);
                    activity.finishWithResult();
                }
            }
            // Example: {"data":"3"} shows addFailure. A reply with no "data" key and no "s" of "1"
            // shows no toast at all.
            if(jsonobject1.has("data")){
                String data = jsonobject1.optString("data");
                if("1".equals(data) || "2".equals(data)){
                    ToastUtils.show(activity.context, R.string.evaluationsuccess);
                    activity.finishWithResult();
                    return;
                }
                ToastUtils.show(activity.context, R.string.addFailure);
            }
        }
    }
}
