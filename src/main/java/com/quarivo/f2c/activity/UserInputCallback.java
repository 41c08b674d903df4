/*
 * Passes a non-null string result to LoginManager.login as the fourth argument, alongside the
 * fixed "name" and "password" values; a null result is ignored.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.ui.utils.StringCallback;

class UserInputCallback implements StringCallback {

    final AttributeSelectionActivity outer;

    UserInputCallback(AttributeSelectionActivity attributeSelectionActivity) {
        outer = attributeSelectionActivity;
    }

    @Override
    public void onStringResult(String result) {
        if (null != result) {
            LoginManager.getInstance().login(this.outer, "name", "password",
                    result);
        }
    }
}
