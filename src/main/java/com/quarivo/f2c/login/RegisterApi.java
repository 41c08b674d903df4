/*
 * Answers whether the device has a connection by passing the given context to
 * NetworkUtils.isConnected.
 */
package com.quarivo.f2c.login;

import android.content.Context;

import com.quarivo.f2c.ui.utils.NetworkUtils;

/**
 * Network state for screens that ask before sending.
 */
public class RegisterApi {

    public boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
