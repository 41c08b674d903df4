/*
 * Dispatches MainActivity messages by what. 1 refreshes the cart fragment, 2 clears the
 * foreground, and 3 switches to tab 0 if needed and then refreshes the cart. Other codes are
 * ignored.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity mainActivity;
    
    MainHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (mainActivity.getCartFragment() != null) {
                mainActivity.getCartFragment().refresh();
            }
            break;
        case 2:
            mainActivity.clearForeground();
            break;
        case 3:
            // Without a cart fragment, message 3 neither refreshes nor changes tab.
            if (mainActivity.getCartFragment() != null) {
                if (mainActivity.currentTab != 0) {
                    mainActivity.selectTab(0, false);
                }
                mainActivity.getCartFragment().refresh();
            }
            break;
        }
    }
}
