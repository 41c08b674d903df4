/*
 * Keeps the confirm button in step with the code input. After every edit, a non-empty code gives
 * the button the active background and makes it clickable, while an empty code greys it and makes
 * it unclickable.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import com.quarivo.f2c.R;

class ResetPasswordActivity1TextWatcher implements TextWatcher {
    final ResetPasswordActivity1 activity;

    ResetPasswordActivity1TextWatcher(ResetPasswordActivity1 resetpasswordactivity1) {
        activity = resetpasswordactivity1;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // TextUtils.isEmpty only checks for null or zero length, so whitespace counts as input.
        // For example, a single space enables the button.
        if (!TextUtils.isEmpty(activity.codeInput.getText().toString())) {
            activity.confirmButton.setBackgroundResource(R.drawable.register_bt_bg);
            activity.confirmButton.setClickable(true);
            return;
        } else {
            activity.confirmButton.setBackgroundResource(R.drawable.register_bt_bg_grey);
            activity.confirmButton.setClickable(false);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
