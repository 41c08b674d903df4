/*
 * Saves the auto-login checkbox state to the login activity's preferences under
 * "TEMPAUTOMATICLOGON" whenever it changes. Changes from other buttons that share this listener
 * are ignored.
 */
package com.quarivo.f2c.activity;

import android.widget.CompoundButton;

import com.quarivo.f2c.R;

class LoginAutoLogonCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity loginActivity;

    LoginAutoLogonCheckListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

        case R.id.auto_login_checkbox:
            // Reads the checkbox itself rather than the isChecked argument; commit then writes
            // synchronously.
            loginActivity.prefsEditor.putBoolean("TEMPAUTOMATICLOGON",
                loginActivity.autoLoginCheckBox.isChecked());
            loginActivity.prefsEditor.commit();

            break;

        default:
            break;
        }
    }
}
