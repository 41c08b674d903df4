/*
 * Keeps one shared record of whether mobile traffic should go through a carrier HTTP proxy, along
 * with its host and port. refresh asks the system for the active network. On a network that is not
 * Wi-Fi, it matches the APN name from getExtraInfo against a fixed table; on Wi-Fi it turns the
 * proxy off. The getters report what the last refresh found, so refresh must run before they mean
 * anything.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class ApnProxy {

    static ApnProxy instance;

    public static final Uri PREFERRED_APN_URI
            = Uri.parse("content://telephony/carriers/preferapn");

    private String proxyHost;
    private String proxyPort;
    private boolean proxyEnabled;

    /**
     * Created lazily with no locking; the first caller creates the instance.
     */
    public static ApnProxy getInstance() {
        if (instance == null) {
            instance = new ApnProxy();
        }
        return instance;
    }

    // Picks the WAP proxy matching the APN name, if any.
    private void updateProxyFromNetwork(NetworkInfo networkInfo) {
        String apnName = networkInfo.getExtraInfo();
        // Reset first, so a null or unmatched APN name leaves the proxy off with no host or port.
        proxyEnabled = false;
        proxyHost = null;
        proxyPort = null;
        if (apnName != null) {
            // Matching ignores case. Three names share one host and a fourth uses another, all on
            // port 80.
            if (apnName.equalsIgnoreCase("cmwap") || apnName.equalsIgnoreCase("3gwap")
                    || apnName.equalsIgnoreCase("uniwap")) {
                proxyEnabled = true;
                proxyHost = "10.0.0.172";
                proxyPort = "80";
            } else if (apnName.equalsIgnoreCase("ctwap")) {
                proxyEnabled = true;
                proxyHost = "10.0.0.200";
                proxyPort = "80";
            }
        }
    }

    public void refresh(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network nothing changes, and earlier values stay.
        if (networkInfo != null) {
            if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                updateProxyFromNetwork(networkInfo);
            } else {
                // Only the flag is cleared here; host and port keep whatever the last mobile
                // refresh set.
                this.proxyEnabled = false;
            }
        }
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }
}
