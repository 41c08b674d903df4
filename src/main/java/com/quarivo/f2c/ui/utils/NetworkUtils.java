/*
 * Answers whether the device has a connected active network, caching the ConnectivityManager
 * obtained from the first context passed in. isNetworkAvailable uses the context stored by
 * setAppContext and returns false until setAppContext has been called.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	private static ConnectivityManager connectivityManager;
	private static Context appContext;
	
	public static void setAppContext(Context context) {
		appContext = context;
	}
	
	
	public static boolean isNetworkAvailable() {
		if (appContext != null) {
			return isConnected(appContext);
		} else {
			return false;
		}
	}
	
	public static boolean isConnected(Context context) {
		if (null == connectivityManager) {
			connectivityManager = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		NetworkInfo info = connectivityManager.getActiveNetworkInfo();

		return (info == null || !info.isConnected()) ? false : true;
	}
}
