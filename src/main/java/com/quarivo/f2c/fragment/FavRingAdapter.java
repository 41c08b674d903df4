/*
 * Supplies FavRingFragment's posts to a list, inflating home_card2 rows and reusing the holder
 * stored on each recycled view. Each getView call writes the current post and holder into the
 * fragment's selectedPost and holder fields. The row's container is then filled with a view that
 * BrandRingHelper builds for that post.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

class FavRingAdapter extends BaseAdapter
{

    final FavRingFragment fragment;

    FavRingAdapter( final FavRingFragment fragment )
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount()
    {
        // A null post list reports zero rows.
        return fragment.posts == null ? 0 : fragment.posts.size();
    }

    @Override
    public Object getItem( final int position )
    {
        return position;
    }

    @Override
    public long getItemId( final int position )
    {
        return position;
    }

    @Override
    public View getView( final int position , View convertView , final ViewGroup parent )
    {
        fragment.selectedPost = (Post) fragment.posts.get( position );
        if ( convertView == null )
        {
            fragment.holder = new FavRingViewHolder( fragment );
            convertView = fragment.inflater.inflate( R.layout.home_card2 , null );
            fragment.bindHolder( convertView , fragment.holder );
        }
        else
        {
            fragment.holder = (FavRingViewHolder) convertView.getTag();
        }
        if ( fragment.selectedPost.user != null )
        {
            fragment.holder.titleText.setText( fragment.selectedPost.user.nickname );
            ImageLoaderHelper.displayAlt( fragment.selectedPost.user.faceUrl , fragment.holder.maskImage );
        }
        fragment.holder.descText.setText( fragment.selectedPost.subtitle );
        // The container is emptied first, so a recycled row holds only the view for this post and
        // not the one from its earlier use.
        fragment.holder.container.removeAllViews();

        final View rootView = BrandRingHelper.getRingItemView( fragment.getActivity() , fragment.selectedPost );
        fragment.holder.container.addView( rootView );
        return convertView;
    }
}
