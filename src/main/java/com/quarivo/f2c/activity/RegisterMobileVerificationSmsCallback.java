/*
 * Converts the SMS request reply into a what 0 message for the activity's handler. arg1 is -1 when
 * Data is 1, 1 for any other Data value, and 2 on failure. Nothing is forwarded once waitingDialog
 * is no longer showing.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.os.Message;

import com.quarivo.f2c.http.JsonResponseHandler;

import org.json.JSONObject;

class RegisterMobileVerificationSmsCallback extends JsonResponseHandler {
  final RegisterMobileVerificationActivityCas activity;
  
  RegisterMobileVerificationSmsCallback(RegisterMobileVerificationActivityCas activity) {
    this.activity = activity;
  }
  
  @Override
    public void onFailure(Throwable e) {
        onFailure(e, null);
    }

    @Override
    public void onFailure(Throwable e, JSONObject errorResponse) {
        // waitingDialog must be non-null here. When it is already dismissed, the failure is
        // dropped silently.
        if (activity.waitingDialog.isShowing()) {
            final Message msgHttpError = activity.uiHandler.obtainMessage(0);
            msgHttpError.arg1 = 2;
            activity.uiHandler.sendMessage(msgHttpError);
            super.onFailure(e, errorResponse);
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (activity.waitingDialog.isShowing()) {
                // Data 1 means success. Any other value, including 0 when the key is absent, is
                // passed on as errType, and -304 makes the handler show its already-registered
                // text.
                int result = response.optInt("Data");
                String msgStr = response.optString("Message");
                Message msg = activity.uiHandler.obtainMessage(0);
                Bundle data = new Bundle();
                data.putString("msgStr", msgStr);
                if (result == 1) {
                    msg.arg1 = -1;
                } else {
                    data.putInt("errType", result);
                    msg.arg1 = 1;
                }
                msg.setData(data);
                activity.uiHandler.sendMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A null response or a handler error throws here and is routed to onFailure, so the
            // user still gets the request-error toast through arg1 2.
            onFailure(e, null);
        }
    }
}
