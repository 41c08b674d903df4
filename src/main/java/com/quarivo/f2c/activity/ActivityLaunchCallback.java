/*
 * Request listener that, once its request completes, reloads the user's info through
 * UserInfoLoader with the owning controller's activity, and does nothing if that activity is null.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.login.UserInfoLoader;

class ActivityLaunchCallback implements RequestListener {
	final ConfirmOrderController owner;

    ActivityLaunchCallback(ConfirmOrderController owner) {
        this.owner = owner;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (owner.activity != null) {
            UserInfoLoader.loadUserInfo(owner.activity);
        }
    }
}
