/*
 * Handles each page of posts loaded for FavRingFragment. It appends the page to the fragment's
 * list and switches between the list and the empty-state views. It turns off load-more once the
 * request's hasMore parameter is false.
 */
package com.quarivo.f2c.fragment;

import java.util.ArrayList;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;

class FavRingDataCallback implements RequestListener
{

    final FavRingFragment fragment;

    FavRingDataCallback( final FavRingFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onRequest( final RequestParams params )
    {
        // Load-more is ended before any check, so the list leaves its loading state whether or not
        // the request succeeded.
        fragment.listView.onLoadMoreComplete();
        if ( params.result == null )
        {
            // On failure the empty state appears only if nothing was loaded before; earlier pages
            // stay visible.
            if ( fragment.posts == null || fragment.posts.size() <= 0 )
            {
                fragment.listView.setVisibility( View.GONE );
                fragment.emptyText.setVisibility( View.VISIBLE );
                fragment.emptyImage.setVisibility( View.VISIBLE );
            }
            return;
        }
        final ArrayList<Post> posts = (ArrayList<Post>) params.result;
        // The first page becomes the fragment's list itself; later pages are appended to it.
        if ( fragment.posts == null )
        {
            fragment.posts = posts;
        }
        else
        {
            fragment.posts.addAll( posts );
        }
        if ( fragment.posts.size() <= 0 )
        {
            fragment.listView.setVisibility( View.GONE );
            fragment.emptyText.setVisibility( View.VISIBLE );
            fragment.emptyImage.setVisibility( View.VISIBLE );
        }
        else
        {
            fragment.listView.setVisibility( View.VISIBLE );
            fragment.emptyText.setVisibility( View.GONE );
            fragment.emptyImage.setVisibility( View.GONE );
            fragment.listView.setFooterViewVisible( View.VISIBLE );
        }
        // hasMore is stored in loading. When it is false, load-more is disabled and the footer
        // that was just shown is hidden again.
        fragment.loading = (Boolean) params.getParam( "hasMore" );
        if ( !fragment.loading )
        {
            fragment.listView.setLoadMoreEnabled( false );
            fragment.listView.setFooterViewVisible( View.GONE );
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
