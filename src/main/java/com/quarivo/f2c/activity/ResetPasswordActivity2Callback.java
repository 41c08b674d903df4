/*
 * Handles the JSON reply to ResetPasswordActivity2's password request. Both failure overloads
 * dismiss loadingDialog and show the timeout toast, while success inspects the reply's "data"
 * field.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordActivity2Callback extends JsonResponseHandler {
    final ResetPasswordActivity2 activity;

    ResetPasswordActivity2Callback(ResetPasswordActivity2 resetpasswordactivity2) {
        super();
        activity = resetpasswordactivity2;
    }

    @Override
    public void onFailure(Throwable throwable) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(activity, R.string.reset_timeout);
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(activity, R.string.reset_timeout);
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        try {
            // getString throws JSONException when "data" is missing, and the catch below turns
            // that into the timeout toast. Only the exact string "1" returns result 888 to the
            // caller and finishes the activity.
            if (jsonobject.getString("data").equals("1")) {
                ToastUtils.show(activity, R.string.reset_bt_setpsw_longin);
                activity.setResult(888);
                activity.finish();
            } else {
                ToastUtils.show(activity, R.string.reset_timeout);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            ToastUtils.show(activity, R.string.reset_timeout);
        }
        // Reached on the "1" path, the non-"1" path and the JSONException path alike.
        activity.loadingDialog.dismiss();
    }
}
