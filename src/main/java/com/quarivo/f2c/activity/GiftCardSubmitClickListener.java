/*
 * Handles the bind button on the gift-card screen. When both fields are filled, it hides the
 * keyboard, submits the binding and shows the loading dialog. Otherwise it shows the same toast as
 * the focus listener.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * 提交绑定
 */
class GiftCardSubmitClickListener implements View.OnClickListener {
    final BindingGiftCardActivity activity;
    
    GiftCardSubmitClickListener(BindingGiftCardActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.giftcardbind:
            String cardNum = activity.cardNumberInput.getText().toString();
            String password = activity.passwordInput.getText().toString();
            // Unlike GiftCardInputWatcher, the raw text is checked here without trimming.
            if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(password)) {
                ToastUtils.show(activity, R.string.butongke_card_none);
            } else {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is dismissed using the submit button's window token before the
                // request starts.
                imm.hideSoftInputFromWindow(activity.submitButton.getWindowToken(), 0);
                activity.submitBinding();
                // GiftCardBindCallback only dispatches a result while this dialog is showing, so
                // the dialog has to be up before the response arrives.
                activity.loadingDialog.show();
            }
            break;
        }
    }
}
