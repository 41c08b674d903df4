/*
 * Refreshes the send button when the input gains focus, and hides the soft keyboard when the input
 * loses focus.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class InputFocusListener implements View.OnFocusChangeListener {
    final MessageActivity activity;

    InputFocusListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.updateSendButton();
        } else {
            KeyboardUtils.hideKeyboard(activity.inputEdit);
        }
    }
}
