/*
 * Treats any IME action on the account field as a press of next. It hides the soft keyboard for
 * accountInput's window, calls cas.onClick with nextButton, and returns true so the action counts
 * as handled.
 */
package com.quarivo.f2c.activity;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ResetPasswordActivityCasEditorActionListener implements TextView.OnEditorActionListener {
    final ResetPasswordActivityCas cas;

    ResetPasswordActivityCasEditorActionListener(ResetPasswordActivityCas resetpasswordactivitycas) {
        cas = resetpasswordactivitycas;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        ((InputMethodManager) cas.getSystemService("input_method")).hideSoftInputFromWindow(cas.accountInput.getWindowToken(), 0);
        cas.onClick(cas.nextButton);
        return true;
    }
}
