/*
 * Base Activity that follows F2CApplication's connection state only while resumed, registering
 * itself in onResume and removing itself in onPause. Each update stores the type, shows the
 * no_network_overlay view for an empty type, and otherwise calls the subclass's onConnected and
 * hides the overlay.
 */
package com.quarivo.f2c;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

public abstract class BaseNetworkActivity extends Activity
    implements NetworkListener {

    protected String networkType  = "";

    @Override
    public void onResume() {
        super.onResume();
        F2CApplication app = (F2CApplication) getApplication();
        app.addListener(this);
        // Applies the current state at once, since changes made while paused were not delivered.
        onNetworkChanged(app.networkType);
    }

    @Override
    public void onPause() {
        super.onPause();
        F2CApplication app = (F2CApplication) getApplication();
        app.removeListener(this);
    }

    @Override
    public void onNetworkChanged(String networkType) {
        this.networkType = networkType;

        View v = findViewById(R.id.no_network_overlay);

        // Layouts without the overlay view skip everything below, including onConnected.
        if (v != null) {
            v.setOnClickListener(new SettingsClickListener(this));
            boolean nt = TextUtils.isEmpty(networkType);
            if (nt) {
            } else {
                onConnected();
            }
            v.setVisibility(nt ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 当应用获取到网络连接的时候，执行此函数
     */
    protected abstract void onConnected();
}
