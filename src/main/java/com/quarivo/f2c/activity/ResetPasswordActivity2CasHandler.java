/*
 * Receives error messages from ResetPasswordActivity2CasCallback. When arg1 is -1, it toasts the
 * "msgStr" string from the message data and finishes ResetPasswordActivity2Cas. Every other arg1
 * is ignored.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.widget.ToastUtils;

class ResetPasswordActivity2CasHandler extends Handler {
    final ResetPasswordActivity2Cas cas;

    ResetPasswordActivity2CasHandler(ResetPasswordActivity2Cas resetpasswordactivity2cas) {
        super();
        cas = resetpasswordactivity2cas;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Switches on arg1 rather than what, because the callback builds its Message without
        // setting what, which leaves what at 0.
        switch (message.arg1) {
        case -1:
            String s = message.getData().getString("msgStr");
            ToastUtils.show(cas.getApplicationContext(), s);
            cas.finish();
            return;

        default:
            return;
        }
    }
}
