/*
 * Hides the soft keyboard, through the password field, on any touch of the view it is attached to.
 * It returns false so the view still handles the touch itself.
 */
package com.quarivo.f2c.activity;

import android.view.MotionEvent;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

/**
 * 登陆界面触摸时隐藏键盘
 */
class LoginTouchListener implements View.OnTouchListener {

    final LoginActivity loginActivity;

    LoginTouchListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard(loginActivity.passwordEdit);
        return false;
    }

}
