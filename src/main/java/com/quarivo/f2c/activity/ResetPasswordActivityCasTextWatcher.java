/*
 * Enables nextButton only when accountInput holds at least four characters, giving it the active
 * background. Shorter input greys the button and makes it unclickable.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import com.quarivo.f2c.R;

class ResetPasswordActivityCasTextWatcher implements TextWatcher {
    final ResetPasswordActivityCas cas;

    ResetPasswordActivityCasTextWatcher(ResetPasswordActivityCas resetpasswordactivitycas) {
        cas = resetpasswordactivitycas;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The check reads accountInput itself rather than the editable passed in. For example,
        // "abc" keeps next disabled and "abcd" enables it.
        if (!TextUtils.isEmpty(cas.accountInput.getText().toString()) && cas.accountInput.getText().toString().length() >= 4) {
            cas.nextButton.setClickable(true);
            cas.nextButton.setBackgroundResource(R.drawable.register_bt_bg);
        } else {
            cas.nextButton.setClickable(false);
            cas.nextButton.setBackgroundResource(R.drawable.register_bt_bg_grey);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
