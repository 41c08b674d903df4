/*
 * Processes the response of the recommendation request for FriendsRecommendationFragment. It first
 * closes the loading dialog if it is showing and ends the list's refresh and load-more states.
 * Unless the fragment is destroyed, it then either shows a timeout toast or unpacks a
 * ResultWrapper. Status code 0 fills the adapter from the fragment's dataStore; any other code
 * shows the server's description. The empty view and the list are shown or hidden to match what
 * was received.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.ResultWrapper;
import com.quarivo.f2c.widget.ToastUtils;

class FriendsRecommendationDataCallback implements RequestListener
{

    final FriendsRecommendationFragment fragment;

    FriendsRecommendationDataCallback( final FriendsRecommendationFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onRequest( final RequestParams params )
    {
        // These resets run before the destroyed check, so the loading indicators stop even when
        // the result is then discarded.
        if ( fragment.loadingDialog != null && fragment.loadingDialog.isShowing() )
        {
            fragment.loadingDialog.dismiss();
        }
        fragment.listView.onRefreshComplete();
        fragment.listView.onLoadMoreComplete();
        if ( fragment.isDestroyed() )
        {
            return;
        }
        if ( params.result == null )
        {
            ToastUtils.show( fragment.getActivity() , R.string.reset_timeout );
            // A failed load switches to the empty view only when the adapter holds nothing, so
            // rows loaded earlier stay visible.
            if ( fragment.adapter.getCount() <= 0 )
            {
                fragment.emptyView.setVisibility( View.VISIBLE );
                fragment.listView.setVisibility( View.GONE );
                fragment.listView.setFooterViewVisible( View.GONE );
            }
        }
        else
        {
            try
            {
                ResultWrapper wrapper = (ResultWrapper) params.result;
                if ( wrapper != null )
                {
                    switch ( wrapper.status.code )
                    {
                        case 0:
                            // Visibility depends on this response alone, so an empty later page
                            // hides the list even when dataStore already holds items.
                            if ( wrapper.data != null && wrapper.data.size() != 0 )
                            {
                                fragment.emptyView.setVisibility( View.GONE );
                                fragment.listView.setVisibility( View.VISIBLE );
                            }
                            else
                            {
                                fragment.emptyView.setVisibility( View.VISIBLE );
                                fragment.listView.setVisibility( View.GONE );
                            }
                            // sortType 1 replaces the stored list with this response; any other
                            // value appends to it. A null dataStore or null data throws there, and
                            // the catch below handles it.
                            if ( fragment.sortType == 1 )
                            {
                                fragment.dataStore = wrapper.data;
                            }
                            else
                            {
                                fragment.dataStore.addAll( wrapper.data );
                            }
                            fragment.adapter.setItems( fragment.dataStore );
                            fragment.adapter.notifyDataSetChanged();
                            fragment.listView.setFooterViewVisible( View.GONE );
                            break;
                        default:
                            // For non-zero codes the server's description is preferred, with the
                            // timeout message used when the description is empty.
                            if ( !TextUtils.isEmpty( wrapper.status.desc ) )
                            {
                                ToastUtils.show( fragment.getActivity() , wrapper.status.desc );
                            }
                            else
                            {
                                ToastUtils.show( fragment.getActivity() , R.string.reset_timeout );// 网诺不好！！
                            }
                            break;
                    }
                }
                else
                {
                    fragment.emptyView.setVisibility( View.VISIBLE );
                    fragment.listView.setVisibility( View.GONE );
                    ToastUtils.show( fragment.getActivity() , R.string.reset_timeout );
                    fragment.listView.setFooterViewVisible( View.GONE );
                }
            }
            catch ( Exception e )
            {
                // Any exception here, such as a failed cast of the result, is only printed, and
                // the views keep whatever state was set before it.
                e.printStackTrace();
            }
        }
    }
}
