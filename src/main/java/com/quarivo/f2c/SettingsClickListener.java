/*
 * Click handler that BaseNetworkActivity attaches to its no-network overlay; each click starts the
 * system Settings screen from that activity, letting the user turn a connection on.
 */
package com.quarivo.f2c;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
            final BaseNetworkActivity activity;
            
            SettingsClickListener(BaseNetworkActivity activity) {
                this.activity = activity;
            }
    
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(intent);
            }     
        
}
