/*
 * Switches HomePageFragment3 to tab 1 when a broadcast with the action home_sendpost_share
 * arrives; other actions are ignored.
 */
package com.quarivo.f2c.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeShareReceiver extends BroadcastReceiver
{
    final HomePageFragment3 fragment;

    HomeShareReceiver(HomePageFragment3 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("home_sendpost_share"))
            this.fragment.selectTab(1);
    }
}
