/*
 * Click listener tied to a MessageActivity: every click, from any view, builds an ACTION_SETTINGS
 * intent and starts it from that activity.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system settings screen, for example so the user can fix the network.
 */
class OpenSettingsFromMessageListener implements View.OnClickListener {
    /**
     * Held only so startActivity can run from an Activity context when the click arrives.
     */
    final MessageActivity activity;

    OpenSettingsFromMessageListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View srcView) {
        Intent it = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(it);
    }
}
