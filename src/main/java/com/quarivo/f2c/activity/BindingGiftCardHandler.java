/*
 * Turns a bind-result code, delivered as a Message, into feedback on the gift-card binding screen.
 * Code 0 shows a success toast, returns the entered card number to the caller as the "cardnum"
 * extra with RESULT_OK, and closes the screen. Codes 1 and 3 clear composing text in the password
 * box and show a server-error or card/password-mismatch toast. Code 2 shows a generic failure
 * toast.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * 处理返回结果
 */
class BindingGiftCardHandler extends Handler {
    final BindingGiftCardActivity activity;

    BindingGiftCardHandler(BindingGiftCardActivity bindingGiftCardActivity) {
        activity = bindingGiftCardActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog is closed before the switch, so it goes away for every code,
        // including unknown ones that fall to default.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 0:
            ToastUtils.show(activity, R.string.bind_success);
            Intent intent = new Intent();
            intent.putExtra("cardnum", activity.cardNumberInput.getText().toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            break;
        case 1:
            activity.passwordInput.clearComposingText();
            ToastUtils.show(activity, R.string.bind_server_error);
            break;
        case 2:
            ToastUtils.show(activity, R.string.bind_failed2);
            break;
        // 卡密不匹配
        case 3:
            activity.passwordInput.clearComposingText();
            ToastUtils.show(activity, R.string.card_not_correspond);
            break;
        default:
            break;
        }
    }
}
