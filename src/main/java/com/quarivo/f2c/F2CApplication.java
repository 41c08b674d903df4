/*
 * Application subclass that sets up the app's shared helpers once at startup: network,
 * preferences, thumbnail sizes, messaging, screen info and image loading. It also owns a
 * connectivity broadcast receiver and a set of network listeners. onCreate only builds the
 * receiver and filter and does not register them. Other code must call registerNetworkReceiver and
 * unregisterNetworkReceiver, and unregistering also drops every listener.
 */
package com.quarivo.f2c;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.NetworkUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;

import java.util.HashSet;

public class F2CApplication extends Application {

	BroadcastReceiver networkReceiver;
	IntentFilter networkFilter;
	public static boolean connected;
	public String networkType = "3G";
	/**
	 * This is a raw HashSet, so adding the same listener twice makes addListener return false and
	 * keeps only one entry.
	 */
	HashSet listeners = new HashSet();
	public static long lastChangeTime = 0L;

	private void initNetworkReceiver() {
		networkReceiver = new ConnectivityReceiver(this);
		networkFilter = new IntentFilter();

		networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	public void registerNetworkReceiver() {
		try {
			registerReceiver(networkReceiver, networkFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean addListener(NetworkListener listener) {
		if (listener != null && this.listeners != null) {
			return this.listeners.add(listener);
		} else {
			return false;
		}
	}

	public void unregisterNetworkReceiver() {
		if (this.listeners != null) {
			this.listeners.clear();
		}
		// Android throws IllegalArgumentException when a receiver that is not registered is
		// unregistered; here the exception is printed and ignored.
		try {
			unregisterReceiver(networkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean removeListener(NetworkListener listener) {
		return this.listeners.remove(listener);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		NetworkUtils.setAppContext(this);
		ApiRequestBuilder.loadThumbSizes(this);
		PreferenceStore.setAppContext(this);

		initNetworkReceiver();
		ImManager.getInstance().initialize(this);
		
		ScreenInfo.init(this);
		
		ImageLoaderHelper.initialize(this);
	}
}
