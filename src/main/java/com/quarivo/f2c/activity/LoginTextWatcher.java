/*
 * Enables the login button only when the account field holds at least 2 characters and the
 * password at least 6. Otherwise it shows the disabled background and makes the button
 * unclickable.
 */
package com.quarivo.f2c.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quarivo.f2c.R;

class LoginTextWatcher implements TextWatcher {
    final LoginActivity loginActivity;

    LoginTextWatcher(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Both fields are read on every change, so one watcher instance works for either field.
        String email = loginActivity.accountEdit.getText().toString();
        String password = loginActivity.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(email) || email.length() < 2) {
            loginActivity.loginButton.setBackgroundResource(R.drawable.btn_login_noclick_background);
            loginActivity.loginButton.setClickable(false);
        }
        else {
            // For example, account "ab" with password "12345" stays disabled, and adding a sixth
            // password character enables the button.
            if (TextUtils.isEmpty(password) || password.length() < 6) {
                loginActivity.loginButton.setBackgroundResource(R.drawable.btn_login_noclick_background);
                loginActivity.loginButton.setClickable(false);
            }
            else {
                loginActivity.loginButton.setBackgroundResource(R.drawable.btn_login_background);
                loginActivity.loginButton.setClickable(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
