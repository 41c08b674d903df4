/*
 * Receives a string result and, when it is not null, starts a login through the shared
 * LoginManager for the fragment's activity, passing two fixed literal strings and the received
 * value as the last argument.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.ui.utils.StringCallback;

class CredentialsCallback implements StringCallback {
        final ProductBaseInfoFragment2 fragment;

        CredentialsCallback(ProductBaseInfoFragment2 productbaseinfofragment2) {
            this.fragment = productbaseinfofragment2;
        }

        @Override
        public void onStringResult(String s) {
            if (s != null) {
                LoginManager loginmanager = LoginManager.getInstance();
                loginmanager.login(fragment.getActivity(), "name", "password", s);
            }
        }
    }
