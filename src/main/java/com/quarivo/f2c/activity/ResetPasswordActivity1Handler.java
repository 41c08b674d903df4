/*
 * Applies the reset-code screen's UI state for each message number it receives, reading and
 * writing the activity's shared fields progressDialog, resendButton, countdownText,
 * countdownSeconds and highlightSpan. Messages come from ResetPasswordActivity1Callback and other
 * senders. Because handleMessage touches views, the handler must be built on the UI thread, since
 * it runs on the looper of the thread that constructs it. Messages 2 and 6 restore the red,
 * enabled resend button; 4 and 5 grey it; 0 redraws the countdown; 1 handles a send-code reply;
 * and 3 moves on through sendSmsCode.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.widget.ToastUtils;

class ResetPasswordActivity1Handler extends Handler {
    final ResetPasswordActivity1 activity;

    ResetPasswordActivity1Handler(ResetPasswordActivity1 resetpasswordactivity1) {
        super();
        activity = resetpasswordactivity1;
    }

    @Override
    public void handleMessage(Message message) {
        // Any message number without its own case is ignored.
        switch (message.what) {
            default:
                return;

            // Posted by the callback when the verify reply's flag is not "1". Unlike message 5, it
            // also shows codeErrorView and leaves the resend button disabled.
            case 4:
                activity.progressDialog.dismiss();
                activity.codeErrorView.setVisibility(View.VISIBLE);
                activity.resendButton.setEnabled(false);
                activity.resendButton.setTextColor(activity.getResources().getColor(R.color.txt_grey_new));
                activity.resendButton.setBackgroundResource(R.drawable.button_biankuang_bgnewgrey);
                ToastUtils.show(activity.getApplicationContext(), R.string.reset_tv_limit);
                return;

            // Applies the same grey look and limit toast as message 4, but keeps the resend button
            // enabled and leaves codeErrorView untouched.
            case 5:
                activity.progressDialog.dismiss();
                activity.resendButton.setEnabled(true);
                activity.resendButton.setTextColor(activity.getResources().getColor(R.color.txt_grey_new));
                activity.resendButton.setBackgroundResource(R.drawable.button_biankuang_bgnewgrey);
                ToastUtils.show(activity.getApplicationContext(), R.string.reset_tv_limit);
                return;

            // Posted by the callback when a request or its result is null. It restores the re-get
            // label and the red, enabled look so the code can be requested again.
            case 6:
                activity.progressDialog.dismiss();
                ToastUtils.show(activity.getApplicationContext(), activity.getResources().getString(R.string.registerCode_service_refuse));
                activity.resendButton.setText(activity.resources.getString(R.string.reset_bt_regetcode));
                activity.resendButton.setTextColor(activity.getResources().getColor(R.color.txt_red_new));
                activity.resendButton.setEnabled(true);
                activity.resendButton.setBackgroundResource(R.drawable.button_biankuang_bgnewred);
                return;

            case 0:
                // Rebuilt on every tick so the text always reflects the current countdownSeconds.
                activity.countdownText = SpannableString.valueOf(String.format(activity.resources.getString(R.string.reset_bt_timecount, activity.countdownSeconds)));
                // At zero the countdown ends, and the button gets the same re-get label and red,
                // enabled state that messages 2 and 6 leave.
                if (activity.countdownSeconds == 0) {
                    activity.resendButton.setText(activity.resources.getString(R.string.reset_bt_regetcode));
                    activity.resendButton.setTextColor(activity.getResources().getColor(R.color.txt_red_new));
                    activity.resendButton.setEnabled(true);
                    activity.resendButton.setBackgroundResource(R.drawable.button_biankuang_bgnewred);
                    return;
                }
                int i;
                // The span grows by one character once the count has two digits. For example, 15
                // seconds spans the first 3 characters, and 9 seconds spans the first 2.
                if (activity.countdownSeconds > 9) {
                    i = 3;
                } else {
                    i = 2;
                }
                // Highlight the leading seconds of the countdown text
                activity.countdownText.setSpan(activity.highlightSpan, 0, i, 18);
                activity.resendButton.setText(activity.countdownText);
                // Guarded so the grey, disabled look is applied only on a tick that finds the
                // button still enabled, rather than on every tick.
                if (activity.resendButton.isEnabled()) {
                    activity.resendButton.setEnabled(false);
                    activity.resendButton.setTextColor(activity.getResources().getColor(R.color.txt_grey_new));
                    activity.resendButton.setBackgroundResource(R.drawable.button_biankuang_bgnewgrey);
                }
                return;

            case 2:
                activity.progressDialog.dismiss();
                ToastUtils.show(activity, R.string.reset_error_getcodefail);
                activity.resendButton.setText(activity.resources.getString(R.string.reset_bt_regetcode));
                activity.resendButton.setTextColor(activity.getResources().getColor(R.color.txt_red_new));
                activity.resendButton.setEnabled(true);
                activity.resendButton.setBackgroundResource(R.drawable.button_biankuang_bgnewred);
                return;

            // Posted when the verify reply's flag is "1". It is the only path here that reaches
            // sendSmsCode.
            case 3:
                activity.sendSmsCode();
                return;

            // obj holds the send-code reply's error field, or Integer -1 when the reply carried no
            // JSON.
            case 1:
                activity.progressDialog.dismiss();
                // "0" means the code was sent: count it and start the countdown
                if ("0".equals(message.obj)) {
                    ApiRequests.submit(activity, ScreenInfo.requestKey, 1, null);
                    PreferenceStore.setSendCodeCount(PreferenceStore.getSendCodeCount() + 1);
                    (new Thread(activity.countdownTask)).start();
                    return;
                } else {
                    // Any obj other than the string "0" ends here, including the Integer -1 and
                    // any error text.
                    ToastUtils.show(activity, R.string.reset_error_getcodefail);
                    return;
                }
        }
    }
}
