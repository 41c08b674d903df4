/*
 * Shows server error text for ResetPasswordActivityCas. A message with arg1 -1 has its "msgStr"
 * data string toasted, and other arg1 values are ignored. Unlike ResetPasswordActivity2CasHandler,
 * this handler leaves the activity open.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.widget.ToastUtils;

class ResetPasswordActivityCasHandler extends Handler {
    final ResetPasswordActivityCas cas;

    ResetPasswordActivityCasHandler(ResetPasswordActivityCas resetpasswordactivitycas) {
        super();
        cas = resetpasswordactivitycas;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.arg1) {
        case -1:
            String s = message.getData().getString("msgStr");
            ToastUtils.show(cas.getApplicationContext(), s);
            return;

        default:
            return;
        }
    }
}
