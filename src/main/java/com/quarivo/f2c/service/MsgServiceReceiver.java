/*
 * On a connectivity change, sends MessageService the start action and refreshes the proxy settings
 * when pushes are allowed and the network is connected, or sends the shut action otherwise; after
 * boot it starts the IM login.
 */
package com.quarivo.f2c.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.quarivo.f2c.ui.utils.ApnProxy;
import com.quarivo.f2c.ui.utils.NetworkUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;

public class MsgServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (PreferenceStore.isPushAllowedNow() && NetworkUtils.isConnected(context)) {
                Intent serviceIntent = new Intent("com.quarivo.f2c.service.MessageService");
                serviceIntent.setClass(context, MessageService.class);
                // setAction replaces the action given to the constructor, so the service sees only
                // the start action.
                serviceIntent.setAction("com.quarivo.f2c.service.MessageService.start");
                context.startService(serviceIntent);
                ApnProxy.getInstance().refresh(context);
            } else {
                Intent serviceIntent = new Intent("com.quarivo.f2c.service.MessageService");
                serviceIntent.setClass(context, MessageService.class);
                // The shut action makes the service report a network error to the IM layer.
                serviceIntent.setAction("com.quarivo.f2c.service.MessageService.shut");
                context.startService(serviceIntent);
            }
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            MessageService.startLogin(context.getApplicationContext());
        }
    }
}
