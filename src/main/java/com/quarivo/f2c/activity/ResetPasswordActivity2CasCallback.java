/*
 * Handles the JSON reply to ResetPasswordActivity2Cas's request. Failures dismiss loadingDialog
 * and show a timeout toast. A reply needs both success true and resultCode "1" to finish the
 * screen with result 888. Any other reply is forwarded to cas.handler as a message with arg1 -1
 * and the server's "msg" text under "msgStr".
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ResetPasswordActivity2CasCallback extends JsonResponseHandler {
    final ResetPasswordActivity2Cas cas;

    ResetPasswordActivity2CasCallback(ResetPasswordActivity2Cas resetpasswordactivity2cas) {
        super();
        cas = resetpasswordactivity2cas;
    }

    @Override
    public void onFailure(Throwable throwable) {
        cas.loadingDialog.dismiss();
        ToastUtils.show(cas, R.string.reset_timeout);
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject) {
        cas.loadingDialog.dismiss();
        ToastUtils.show(cas, R.string.reset_timeout);
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        // A null reply does nothing at all, so loadingDialog is left showing in that case.
        if (jsonobject != null) {
            try {
                String resultCode = jsonobject.optString("resultCode");
                if (jsonobject.optBoolean("success") && resultCode.equals(String.valueOf(1))) {
                    ToastUtils.show(cas, R.string.reset_bt_setpsw_longin);
                    cas.setResult(888);
                    cas.finish();
                } else {
                    // arg1 is set to -1 because ResetPasswordActivity2CasHandler acts on no other
                    // value; it toasts msgStr and then finishes the activity.
                    Message message = new Message();
                    message.arg1 = -1;
                    String errorMessage = jsonobject.optString("msg");
                    Bundle bundle = new Bundle();
                    bundle.putString("msgStr", errorMessage);
                    message.setData(bundle);
                    cas.handler.sendMessage(message);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                ToastUtils.show(cas, R.string.reset_timeout);
            }
            cas.loadingDialog.dismiss();
        }
    }
}
