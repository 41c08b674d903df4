/*
 * Opens a tapped post through BrandRingHelper and records the post's index in the fragment as
 * deletePosition.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.Post;

class FavRingItemClickListener implements AdapterView.OnItemClickListener
{

    final FavRingFragment fragment;

    FavRingItemClickListener( final FavRingFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick( final AdapterView<?> parent , final View view , final int position , final long id )
    {
        // The clicked position is shifted down by one before indexing posts, so list position 1
        // maps to the first post.
        final int p =  position - 1;
        fragment.deletePosition = p;
        final Post post = (Post) fragment.posts.get( p );
        BrandRingHelper.handleItemClick(fragment.getActivity(), post,null );
    }
}
