/*
 * Handler for FriendsRecommendationFragment. On message 2 it refreshes the adapter if one exists
 * and shows the add-attention success toast; any other message code does nothing.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class FriendsRecommendationHandler extends Handler
{

    final FriendsRecommendationFragment fragment;

    FriendsRecommendationHandler( final FriendsRecommendationFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage( final Message msg )
    {
        super.handleMessage( msg );
        switch ( msg.what )
        {
            case 2:
                if ( fragment.adapter != null )
                {
                    fragment.adapter.notifyDataSetChanged();
                }
                ToastUtils.show( fragment.getActivity() , R.string.addattentionSuccess );
                break;
        }
    }
}
