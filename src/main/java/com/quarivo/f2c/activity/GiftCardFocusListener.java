/*
 * When the card number or password field loses focus while empty, a toast asks for input. Both
 * fields show the same message, and gaining focus does nothing.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * 输入框失去焦点
 */
class GiftCardFocusListener implements View.OnFocusChangeListener {
    final BindingGiftCardActivity activity;
    
    GiftCardFocusListener(BindingGiftCardActivity act) {
        activity = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Views other than the two ids are ignored, so the listener can be attached broadly
        // without effect.
        switch (v.getId()) {
        case R.id.giftcard_num:
            if (!hasFocus) {
                // The text is not trimmed here, so a field holding only spaces passes this check.
                String cardNum = activity.cardNumberInput.getText().toString();
                if (TextUtils.isEmpty(cardNum)) {
                    ToastUtils.show(activity, R.string.butongke_card_none);
                }
            }
            break;
        case R.id.giftcard_pd:
            if (!hasFocus) {
                String password = activity.passwordInput.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(activity, R.string.butongke_card_none);
                }
            }
            break;
        }
    }
}
