/*
 * Callback that passes a non-null string result as the last argument of a LoginManager login with
 * fixed name and password strings. A null result does nothing.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.ui.utils.StringCallback;

class SaveLoginCallback implements StringCallback {
    final ProductBaseInfoFragment3 fragment;

    SaveLoginCallback(ProductBaseInfoFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStringResult(String result) {
        if (result != null) {
            LoginManager.getInstance().login(fragment.getActivity(), "name", "password", result);
        }
    }
}
