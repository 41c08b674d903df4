/*
 * Enables the submit button and sets its text color only while both the card number and password
 * are non-blank. It runs after every edit and re-reads both fields, so it works the same whichever
 * field changed.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 改变提交按钮颜色
 */
class GiftCardInputWatcher implements TextWatcher {
    final BindingGiftCardActivity activity;
    
    GiftCardInputWatcher(BindingGiftCardActivity act) {
        activity = act;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both values are trimmed. For example, a password of "   " counts as empty and disables
        // the button.
        String cardNum = activity.cardNumberInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString().trim();
        if (!TextUtils.isEmpty(cardNum) && !TextUtils.isEmpty(password)) {
            // One fixed color goes with the enabled state and another with the disabled state.
            activity.submitButton.setTextColor(-2555904);
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setTextColor(-7697782);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
