/*
 * Handles the two home requests for HomeFragment. A HOME_DATA result replaces the fragment's
 * dataSource, page id and server time, then refreshes the list. A HOME_VERSION result updates the
 * server time and, when its id differs from the current page id, stores that id and sets
 * firstLoad. Both record the gap between server time and local receive time in
 * F2CApplication.lastChangeTime.
 */
package com.quarivo.f2c.fragment;

import org.json.JSONObject;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.widget.ToastUtils;

class HomeDataCallback implements RequestListener
{

    final HomeFragment fragment;

    HomeDataCallback( final HomeFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onRequest( final RequestParams params )
    {

        // Results that arrive after the fragment has lost its activity are dropped.
        if ( fragment.activity == null )
            return;

        final long recevieTime = System.currentTimeMillis();
        if ( params.result != null )
        {
            if ( params.tag == RequestType.HOME_DATA )
            {
                fragment.dataSource = (ItemList) params.result;
                fragment.pageIndex = (Integer) params.getParam( "id" );
                fragment.createTime = (Long) params.getParam( "serverTime" );
                // The offset is server time minus local time at receipt; a server clock 2000 ms
                // ahead of the device gives 2000.
                F2CApplication.lastChangeTime = fragment.createTime - recevieTime;

                // 加载完数据后显示数据
                fragment.refreshAdapter();
                // firstLoad is cleared only after refreshAdapter has run with the new data.
                fragment.firstLoad = false;

            }
            else if ( params.tag == RequestType.HOME_VERSION )
            {
                final JSONObject json = ((Extra) params.result).json;
                if ( json != null && json.has( "id" ) )
                {
                    // date is read with optLong, so a missing key sets createTime to 0.
                    fragment.createTime = json.optLong( "date" );
                    F2CApplication.lastChangeTime = fragment.createTime - recevieTime;
                    final int id = json.optInt( "id" );
                    if ( id != fragment.pageIndex )
                    {
                        fragment.pageIndex = id;
                        fragment.firstLoad = true;
                    }
                }
            }
        }
        else
        {
            // A null result of either tag shows the timeout toast.
            ToastUtils.show( fragment.activity , R.string.reset_timeout );

        }
    }
}
