/*
 * Feeds FavCommunityFragment's post list to a list view, building each row from the favcommuity
 * layout. Rows are recycled through a view holder that the fragment binds to the row. Each getView
 * call writes the current post and holder into the fragment's selectedPost and holder fields, so
 * those fields always reflect the last row drawn. A row shows the author, the subtitle, two
 * formatted times, a formatted count, an optional image grid and an optional quoted product with
 * its price.
 */
package com.quarivo.f2c.fragment;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.MediaRef;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.Locale;

class FavCommunityAdapter extends BaseAdapter
{

    final FavCommunityFragment fragment;

    FavCommunityAdapter( final FavCommunityFragment fragment )
    {
        super();
        this.fragment = fragment;
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        // A null list counts as empty, so no rows are shown before the first data arrives.
        return fragment.posts == null ? 0 : fragment.posts.size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem( final int position )
    {
        // The item object is just the position index, not the post.
        return position;
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId( final int position )
    {
        return position;
    }

    // 得到展示当前条目的View
    @Override
    public View getView( final int position , View convertView , final ViewGroup parent )
    {
        // The post and holder for this row are kept on the fragment rather than in locals, and
        // every call overwrites them.
        fragment.selectedPost = (Post) fragment.posts.get( position );
        if ( convertView == null )
        {
            fragment.holder = new FavCommunityViewHolder( fragment );
            // A new row is inflated without a parent and handed to bindHolder. The else branch
            // reads the holder back with getTag, so bindHolder has to leave the holder as the
            // view's tag.
            convertView = fragment.inflater.inflate( R.layout.favcommuity , null );
            fragment.bindHolder( convertView , fragment.holder );
        }
        else
        {
            fragment.holder = (FavCommunityViewHolder) convertView.getTag();
        }
        // The title and avatar are written only when a user is present; otherwise the recycled
        // row's existing values stay in place.
        if ( fragment.selectedPost.user != null )
        {
            fragment.holder.titleView.setText( fragment.selectedPost.user.nickname );
            ImageLoaderHelper.displayAlt( fragment.selectedPost.user.faceUrl , fragment.holder.thumbView );
        }
        fragment.holder.subtitleView.setText( fragment.selectedPost.subtitle );
        fragment.holder.timeView.setText( fragment.buildSpannable( fragment.selectedPost.detail.timestamp ) );
        fragment.holder.countView.setText( fragment.buildSpannable( fragment.selectedPost.detail.updateTime ) );
        // fragment.title is used as a format pattern with the post's count as its argument,
        // formatted in the default locale.
        fragment.holder.dateView.setText( String.format( Locale.getDefault() , fragment.title , fragment.selectedPost.count ) );


        // The grid is hidden when the post has no image list, so a recycled row does not show a
        // previous post's images.
        if ( fragment.selectedPost.detail.imgPathList != null )
        {
            fragment.holder.imageGrid.setVisibility( View.VISIBLE );
            fragment.holder.imageGrid.setUrls( fragment.selectedPost.detail.imgPathList );
            fragment.holder.imageGrid.refresh();
        }
        else
        {
            fragment.holder.imageGrid.setVisibility( View.GONE );
        }

        // 展示商品的相关信息
        final MediaRef mediaRef = fragment.selectedPost.detail.good;
        // The quote block needs both the reference and its media; otherwise it is hidden.
        if ( mediaRef != null && mediaRef.media != null )
        {
            fragment.holder.quoteLayout.setVisibility( View.VISIBLE );
            ImageLoaderHelper.displayImage( mediaRef.media.coverUrl , fragment.holder.quoteImageView );

            String quoteTitleText = mediaRef.media.name;
            String quoteText = mediaRef.media.salePrice;
            String quoteLineText = mediaRef.media.price;

            // An empty name leaves the view's previous text in place.
            if ( !TextUtils.isEmpty( quoteTitleText ) )
            {
                fragment.holder.quoteNameView.setText( quoteTitleText );
            }

            // 显示商品的价格 如果商品有打折的话显示折扣后的价格
            final String isDiscount = mediaRef.media.discountEnabled;
            // Only a discountEnabled value of exactly "1" shows a price. Any other value,
            // including null or empty, shows errorTip and clears the second line.
            if ( TextUtils.isEmpty( isDiscount ) || !isDiscount.equals( "1" ) )
            {
                fragment.holder.quoteTextView.setText( fragment.errorTip );
                fragment.holder.quoteTimeView.setText( "" );
            }
            else if ( TextUtils.isEmpty( quoteText ) )
            {
                // With the discount on but no sale price, the list price is formatted into
                // emptyTip instead.
                fragment.holder.quoteTextView.setText( String.format( fragment.emptyTip , quoteLineText ) );
                fragment.holder.quoteTimeView.setText( "" );
            }
            else
            {
                fragment.holder.quoteTextView.setText( String.format( fragment.emptyTip , quoteText ) );
                // When the two prices match, only one is shown; otherwise the list price appears
                // struck through on the second line. For example, salePrice "80" with price "100"
                // shows 80 in emptyTip above and 100 crossed out below.
                if ( quoteLineText.equals( quoteText ) )
                {
                    fragment.holder.quoteTimeView.setText( "" );
                }
                else
                {
                    // setFlags replaces all of the paint's flags with strike-through plus
                    // anti-alias.
                    fragment.holder.quoteTimeView.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG );
                    fragment.holder.quoteTimeView.setText( String.format( fragment.emptyTip , quoteLineText ) );
                }
            }
        }
        else
        {
            fragment.holder.quoteLayout.setVisibility( View.GONE );
        }
        return convertView;
    }
}
