/*
 * Receives the activity-data response for MyActivityFragment, stores a non-null result as its
 * SelectionState and posts what 3, which MyActivityHandler handles by rebuilding the list; null
 * params or result change nothing.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.SelectionState;

class MyActivityDataCallback implements RequestListener
{
    final MyActivityFragment fragment;
    
    MyActivityDataCallback(MyActivityFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @SuppressWarnings("unchecked") @Override public void onRequest(RequestParams params)
    {
        
        if (params != null && params.result != null)
        {
            fragment.activityData = (SelectionState) params.result;
            fragment.handler.sendEmptyMessage(3);
        }
    }
}
