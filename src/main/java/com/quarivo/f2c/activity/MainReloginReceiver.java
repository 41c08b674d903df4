/*
 * On a "RELOGIN" broadcast while the app is in the foreground, starts MainActivity again with the
 * extra "onNewIntent" set to "Login" for the activity to act on. In the background, or for other
 * actions, nothing happens.
 */
package com.quarivo.f2c.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainReloginReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;
    
    MainReloginReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("RELOGIN")) {

            boolean isAppRunning = mainActivity.isAppForeground(mainActivity);
            if (isAppRunning) {// 如果app活着，则跳到登陆界面
                Intent loginIntent = new Intent(mainActivity, MainActivity.class);
                loginIntent.putExtra("onNewIntent", "Login");
                mainActivity.startActivity(loginIntent);
            }

        }
    }
}
