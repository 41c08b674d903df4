/*
 * Turns the result code of a card binding attempt into a toast for BindingCouponActivity, after
 * dismissing any loading dialog that is still showing.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class BindingResultHandler extends Handler {

    final BindingCouponActivity outer;

    BindingResultHandler(BindingCouponActivity bindingCouponActivity) {
        outer = bindingCouponActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is dismissed before the switch, so it closes for every code, including codes
        // that have no case.
        if (null != this.outer.loadingDialog) {
            if (this.outer.loadingDialog.isShowing()) {
                this.outer.loadingDialog.dismiss();
            }
        }
        switch (msg.what) {
            case 0:
                ToastUtils.show(this.outer, R.string.bind_success);
                // Only code 0 reports RESULT_OK and closes the screen; codes 1 to 4 leave the user
                // on it, and any other code shows no toast.
                this.outer.setResult(Activity.RESULT_OK);
                this.outer.finish();
                break;
            case 1:
                ToastUtils.show(this.outer, R.string.invalid_account);
                break;
            case 2:
                ToastUtils.show(this.outer, R.string.card_binding_err);
                break;
            case 3:
                ToastUtils.show(this.outer, R.string.network_error);
                break;
            case 4:
                ToastUtils.show(this.outer, R.string.account_already_exists);
                break;
        }
    }
}
