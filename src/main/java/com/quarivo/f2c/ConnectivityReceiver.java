/*
 * On each connectivity-change broadcast, writes the connected active network's type name, or an
 * empty string when there is none, into the shared networkType field of the F2CApplication given
 * to the constructor. It then passes that value to each non-null listener in the application's
 * listener set, which BaseNetworkActivity instances join and leave.
 */
package com.quarivo.f2c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;

class ConnectivityReceiver extends BroadcastReceiver {

    final F2CApplication app;

    ConnectivityReceiver(F2CApplication app) {
        super();
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                app.networkType = info.getTypeName();
            } else {
                app.networkType = "";
            }
            // HashSet iteration order is unspecified, so listeners cannot rely on being called in
            // any order.
            for (NetworkListener l : (HashSet<NetworkListener>) app.listeners) {
                if (l != null) {
                    l.onNetworkChanged(app.networkType);
                }
            }
        }
    }
}
