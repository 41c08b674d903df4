/*
 * Connects FriendsRecommendationFragment to a message service. On connect it stores the binder and
 * registers the fragment as listener under code 1. On disconnect it calls bindListener with code 2
 * and null, then drops the binder.
 */
package com.quarivo.f2c.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarivo.f2c.service.MessageBinder;

class FriendsServiceConnection implements ServiceConnection
{

    final FriendsRecommendationFragment fragment;

    FriendsServiceConnection( final FriendsRecommendationFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected( final ComponentName name , final IBinder service )
    {
        fragment.connectionHelper = (MessageBinder) service;
        fragment.connectionHelper.bindListener( 1 , fragment );
    }

    @Override
    public void onServiceDisconnected( final ComponentName name )
    {
        // The null check skips the cleanup when no binder was stored.
        if ( fragment.connectionHelper != null )
        {
            fragment.connectionHelper.bindListener( 2 , null );
            fragment.connectionHelper = null;
        }
    }
}
