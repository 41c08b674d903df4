/*
 * Validates passwordInput after each edit and reconciles it with confirmInput. isValidPassword
 * sets canSubmit, which shows or hides passwordError and enables or disables confirmInput. When
 * confirmInput holds text, the two fields are compared, and submitButton's clickability and
 * background follow from that comparison and from whether confirmError is showing.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import com.quarivo.f2c.R;

class ResetPasswordActivity2CasPasswordWatcher implements TextWatcher {
    final ResetPasswordActivity2Cas cas;

    ResetPasswordActivity2CasPasswordWatcher(ResetPasswordActivity2Cas resetpasswordactivity2cas) {
        cas = resetpasswordactivity2cas;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        cas.canSubmit = cas.isValidPassword(editable.toString());
        int visibility;
        if (cas.canSubmit) {
            // 8 and 0 are View.GONE and View.VISIBLE, so a valid password hides passwordError and
            // an invalid one shows it.
            visibility = 8;
        } else {
            visibility = 0;
        }
        cas.passwordError.setVisibility(visibility);
        // The confirmation field stays disabled until the password passes isValidPassword.
        cas.confirmInput.setEnabled(cas.canSubmit);
        // An empty confirmation skips the comparison, leaving submitButton in whatever state it
        // was in.
        if (!TextUtils.isEmpty(cas.confirmInput.getText().toString()))
            if (cas.confirmInput.getText().toString().equals(cas.passwordInput.getText().toString())) {
                if (cas.confirmError.isShown()) {
                    cas.confirmError.setVisibility(View.GONE);
                    cas.submitButton.setClickable(true);
                    cas.submitButton.setBackgroundResource(R.drawable.register_bt_bg);
                    return;
                } else {
                    // On a match, submit is enabled only when the match clears a visible
                    // confirmError. Otherwise submit is greyed and made unclickable.
                    cas.submitButton.setClickable(false);
                    cas.submitButton.setBackgroundResource(R.drawable.register_bt_bg_grey);
                    return;
                }
            } else {
                cas.confirmError.setVisibility(View.VISIBLE);
                cas.submitButton.setClickable(false);
                cas.submitButton.setBackgroundResource(R.drawable.register_bt_bg_grey);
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
