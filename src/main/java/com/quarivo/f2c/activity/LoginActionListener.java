/*
 * Reacts to OnSelectListener events on the login screen. Closing cancels the login, a change to
 * position 3 opens RegisterActivityShort, and selections are ignored.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.view.OnSelectListener;

class LoginActionListener implements OnSelectListener {
    final LoginActivity loginActivity;

    LoginActionListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClose() {
        loginActivity.cancelLogin();
    }

    @Override
    public void onSelect(int position) {
    }

    @Override
    public void onChange(int position) {
        // Other positions do nothing.
        if (position == 3) {
            Intent mainIntent = new Intent(loginActivity, RegisterActivityShort.class);
            loginActivity.startActivity(mainIntent);
        }

    }

}
