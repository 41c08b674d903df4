/*
 * Turns the JSON reply of the verification check into a what 1 message on the activity's
 * uiHandler. The message carries arg1 -1 for success, 1 for a failure the server reports and 2 for
 * a request failure. A reply is forwarded only while waitingDialog is showing, so a reply that
 * arrives after the dialog has been dismissed is dropped. The handler's case 1 consumes these
 * messages, and on success it starts login.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.os.Message;

import com.quarivo.f2c.http.JsonResponseHandler;

import org.json.JSONObject;

class RegisterMobileVerificationCheckCallback extends JsonResponseHandler {
  final RegisterMobileVerificationActivityCas activity;
  
  RegisterMobileVerificationCheckCallback(RegisterMobileVerificationActivityCas activity) {
    this.activity = activity;
  }
  
  @Override
    public void onFailure(Throwable e) {
        onFailure(e, null);
    }

    @Override
    public void onFailure(Throwable e, JSONObject errorResponse) {
        super.onFailure(e, errorResponse);
        // waitingDialog is dereferenced without a null check, so it must already exist when this
        // callback fires.
        if (activity.waitingDialog.isShowing()) {
            final Message msgHttpError = activity.uiHandler
                    .obtainMessage(1);
            msgHttpError.arg1 = 2;
            activity.uiHandler.sendMessage(msgHttpError);
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (null != response && activity.waitingDialog.isShowing()) {
                String resultCode = response.optString("resultCode");
                boolean success = response.optBoolean("success");
                // Success needs both resultCode "1" and success true. For example, resultCode "1"
                // with success false takes the else branch and shows the server's msg text.
                if (resultCode.equals(String.valueOf(1)) && success) {
                    JSONObject map = response.optJSONObject("map");
                    // If map or value is missing, userNameFu stays empty, and the handler then
                    // keeps the activity's existing userName.
                    String userNameFu = "";
                    if (null != map) {
                        JSONObject value = map.optJSONObject("value");
                        if (null != value) {
                            userNameFu = value.optString("userName");
                        }
                    }
                    Message msg = activity.uiHandler
                            .obtainMessage(1);
                    msg.arg1 = -1;
                    Bundle data = new Bundle();
                    data.putString("userNameFu", userNameFu);
                    msg.setData(data);
                    activity.uiHandler.sendMessage(msg);
                } else {
                    Message msg1 = activity.uiHandler
                            .obtainMessage(1);
                    msg1.arg1 = 1;
                    String msgStr = response.optString("msg");
                    Bundle data1 = new Bundle();
                    data1.putString("msgStr", msgStr);
                    msg1.setData(data1);
                    activity.uiHandler.sendMessage(msg1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
