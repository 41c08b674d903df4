/*
 * Takes a string result and, when it is non-null, starts a login through the shared LoginManager
 * for the fragment's activity.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.ui.utils.StringCallback;

class LoginCallback implements StringCallback {
    LoginCallback(ProductBaseInfoFragment1 fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void onStringResult(String text) {
    	// A null result skips the login entirely.
    	if (text != null) {
			LoginManager.getInstance().login(fragment.getActivity(), "name", "password", text);
		}
    }
	final ProductBaseInfoFragment1 fragment;
}
