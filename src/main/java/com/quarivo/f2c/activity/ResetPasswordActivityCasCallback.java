/*
 * Handles the account-lookup reply for ResetPasswordActivityCas. A reply with success true and
 * resultCode "1" supplies id, mobile, userName and userPwd from map.value. With a mobile number,
 * it opens ResetPasswordActivity1 for a result, passing those values and titleText as extras.
 * Without one, it shows the not-bound account error. A non-success reply sends the server's "msg"
 * to activity.handler as an arg1 -1 message, and request failures show a toast or the account
 * error.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

class ResetPasswordActivityCasCallback extends JsonResponseHandler {
    final ResetPasswordActivityCas activity;
    /**
     * These fields start as empty strings, and each successful reply overwrites them.
     */
    String mobile;
    String userId;
    String userName;

    ResetPasswordActivityCasCallback(ResetPasswordActivityCas resetpasswordactivitycas) {
        super();
        activity = resetpasswordactivitycas;
        userId = "";
        mobile = "";
        userName = "";
    }

    @Override
    public void onFailure(Throwable throwable) {
        ToastUtils.show(activity, R.string.order_load_failed);
        activity.loadingDialog.dismiss();
    }

    /**
     * A failure that carries a JSON body is shown through accountError instead of a toast.
     */
    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject) {
        activity.accountError.setVisibility(View.VISIBLE);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        // This return comes before the try, so the finally block never runs and loadingDialog
        // stays showing for a null reply.
        if (jsonobject == null) {
            return;
        }

        try {
            String resultCode = jsonobject.optString("resultCode");
            if (jsonobject.optBoolean("success") && resultCode.equals(String.valueOf(1))) {
                JSONObject jsonobject1 = jsonobject.optJSONObject("map");
                // These early returns sit inside the try, so the finally block still dismisses
                // loadingDialog even though nothing else is shown.
                if (jsonobject1 == null) {
                    return;
                }
                JSONObject jsonobject2 = jsonobject1.optJSONObject("value");
                if (jsonobject2 == null) {
                    return;
                }
                userId = jsonobject2.optString("id");
                mobile = jsonobject2.optString("mobile");
                userName = jsonobject2.optString("userName");
                activity.userPwd = jsonobject2.optString("userPwd");
                // optString yields "" for a missing mobile, so a record without one lands on the
                // not-bound error.
                if (!TextUtils.isEmpty(mobile)) {
                    Intent intent = new Intent(activity, ResetPasswordActivity1.class);
                    intent.putExtra("reset_phonenum", mobile);
                    intent.putExtra("reset_userid", userId);
                    intent.putExtra("reset_username", userName);
                    intent.putExtra("reset_userpwd", activity.userPwd);
                    intent.putExtra("title_text", activity.titleText);
                    activity.startActivityForResult(intent, 0);
                } else {
                    activity.accountError.setText(R.string.reset_input_error_notbind);
                    activity.accountError.setVisibility(View.VISIBLE);
                }
            } else {
                // ResetPasswordActivityCasHandler reads only arg1 -1 and the "msgStr" string,
                // which it toasts.
                Message message = new Message();
                message.arg1 = -1;
                String errorText = jsonobject.optString("msg");
                Bundle bundle = new Bundle();
                bundle.putString("msgStr", errorText);
                message.setData(bundle);
                activity.handler.sendMessage(message);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            activity.accountError.setVisibility(View.VISIBLE);
        } finally {
            activity.loadingDialog.dismiss();
        }
    }
}
