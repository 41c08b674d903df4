/*
 * Turns the results of the verify-code and send-code requests into numbered messages for the
 * activity's timerHandler, which does all the UI work. A missing request or result posts 6. A
 * verify reply posts 3 when its flag is "1" and 4 otherwise. A send-code reply posts 1, carrying
 * the reply's error string, or Integer -1 when the reply has no JSON.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

class ResetPasswordActivity1Callback implements RequestListener {
    final ResetPasswordActivity1 activity;

    ResetPasswordActivity1Callback(ResetPasswordActivity1 resetpasswordactivity1) {
        activity = resetpasswordactivity1;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        // Checked first so the branches below can cast result to Extra without their own null
        // checks.
        if (requestparams == null || requestparams.result == null) {
            activity.timerHandler.sendEmptyMessage(6);
        } else if (requestparams.tag == RequestType.VERIFY_CODE) {
            Extra extra = (Extra) requestparams.result;
            if (extra.json == null) {
                activity.timerHandler.sendEmptyMessage(6);
                return;
            }
            // optString returns an empty string for a missing flag, so an absent flag is treated
            // like any other failure and posts 4.
            if ("1".equals(extra.json.optString("flag"))) {
                activity.timerHandler.sendEmptyMessage(3);
                return;
            } else {
                activity.timerHandler.sendEmptyMessage(4);
                return;
            }
        } else if (requestparams.tag == RequestType.RESET_PASSWORD) {
            return;
        } else {
            if (requestparams.tag == RequestType.SEND_CODE) {
                if (requestparams != null && requestparams.result != null) {
                    JSONObject jsonobject = ((Extra) requestparams.result).json;
                    Message message = activity.timerHandler.obtainMessage(1);
                    if (jsonobject != null) {
                        message.obj = jsonobject.optString("error");
                    } else {
                        // An Integer can never equal the string "0", so
                        // ResetPasswordActivity1Handler treats this message as a failed send.
                        message.obj = Integer.valueOf(-1);
                    }
                    activity.timerHandler.sendMessage(message);
                    return;
                } else {
                    activity.timerHandler.sendEmptyMessage(6);
                    return;
                }
            }
        }
    }
}
