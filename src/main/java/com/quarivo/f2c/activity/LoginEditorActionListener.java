/*
 * Treats any editor action on a login field as a login request. It hides the soft keyboard, clears
 * focus from the password field, then runs the activity's click handling for the login button.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity loginActivity;

    LoginEditorActionListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager inputMethodManager =
            (InputMethodManager)loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(loginActivity.passwordEdit.getWindowToken(), 0);
        loginActivity.passwordEdit.clearFocus();

        loginActivity.onClick(loginActivity.loginButton);
        // Returning false leaves the action unconsumed, so the framework may still apply its
        // default handling.
        return false;
    }
}
