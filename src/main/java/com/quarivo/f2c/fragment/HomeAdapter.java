/*
 * Renders HomeFragment's dataSource as a list of home blocks, choosing each row's view from the
 * entry's quantity field. Values 0 and 1 get an ImageListView, with auto-loop on only for 1, and
 * every other value gets a MouldLayout. A recycled view is reused when it fits; otherwise a view
 * is taken from the fragment's viewCache or created. Any view that implements ButtonPanelListener
 * receives the entry, and each row's height is the parent width times the entry's weight.
 */
package com.quarivo.f2c.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.quarivo.f2c.mould.types.advert.MapBounds;
import com.quarivo.f2c.mould.types.advert.TradeItem;
import com.quarivo.f2c.view.ButtonPanelListener;
import com.quarivo.f2c.view.ImageListView;
import com.quarivo.f2c.view.MouldLayout;

class HomeAdapter extends BaseAdapter
{

    final HomeFragment fragment;

    HomeAdapter( final HomeFragment fragment )
    {
        this.fragment = fragment;
    }

    public TradeItem getEntry( final int position )
    {
        // Entries are cast to TradeItem, so every element of dataSource must be one.
        return (TradeItem) fragment.dataSource.get( position );
    }

    @Override
    public int getCount()
    {
        // A null dataSource gives zero rows.
        return fragment.dataSource == null ? 0 : fragment.dataSource.size();
    }

    @Override
    public Object getItem( final int position )
    {
        return getEntry( position );
    }

    @Override
    public long getItemId( final int position )
    {
        return position;
    }

    @Override
    public View getView( final int position , View contentView , final ViewGroup parent )
    {
        View container;
        final TradeItem entry = getEntry( position );
        final int type = entry.quantity;
        if ( contentView == null )
        {
            if ( type == 1 || type == 0 )
            {
                contentView = container = new ImageListView( fragment.activity );
                ((ImageListView) container).setAutoLoop( entry.quantity == 1 );
                // Side padding is the first owner entry's north value times the root view's width.
                // For example, north 0.05 on a 1080-pixel root gives 54 pixels on each side.
                final int padding = (int) (((MapBounds) entry.owner.get( 0 )).north * fragment.rootView.getWidth());
                ((ImageListView) container).setPadding( padding , 0 , padding , 0 );
            }
            else
            {
                contentView = container = new MouldLayout( fragment.activity );
            }
        }
        else if ( contentView instanceof ImageListView )
        {
            if ( type == 1 || type == 0 )
            {
                container = contentView;
                ((ImageListView) container).setAutoLoop( entry.quantity == 1 );
                final int padding = (int) (((MapBounds) entry.owner.get( 0 )).north * fragment.rootView.getWidth());
                ((ImageListView) container).setPadding( padding , 0 , padding , 0 );
            }
            else
            {
                // For other types the cache is looked up by type. On a miss, the recycled view is
                // stored under key 1 and a new MouldLayout is made.
                container = (View) fragment.viewCache.get( type );
                if ( container == null )
                {
                    fragment.viewCache.put( 1 , contentView );
                    container = new MouldLayout( fragment.activity );
                }
            }
        }
        else
        {
            if ( type == 1 || type == 0 )
            {
                // A recycled non-carousel view cannot show a carousel, so a new one is built.
                container = new ImageListView( fragment.activity );
                ((ImageListView) container).setAutoLoop( entry.quantity == 1 );
                final int padding = (int) (((MapBounds) entry.owner.get( 0 )).north * fragment.rootView.getWidth());
                ((ImageListView) container).setPadding( padding , 0 , padding , 0 );
            }
            else
            {
                container = (View) fragment.viewCache.get( type );
                if ( container == null )
                {
                    fragment.viewCache.put( 1 , contentView );
                    container = new MouldLayout( fragment.activity );
                }
            }
        }
        // Only views that implement ButtonPanelListener receive the entry; the fragment is passed
        // as both of the other two arguments.
        if ( container instanceof ButtonPanelListener )
        {
            ((ButtonPanelListener) container).setButton( entry , fragment , fragment );
        }
        final Object layoutParams = container.getLayoutParams();
        AbsListView.LayoutParams lp;
        // A view without layout params starts with match-parent width and a 200-pixel height,
        // which is overwritten just below.
        if ( layoutParams == null )
        {
            lp = new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT , 200 );
        }
        else
        {
            lp = (AbsListView.LayoutParams) layoutParams;
        }
        final double width = parent.getWidth();

        // Row height scales with the list width: weight 0.5 on a 720-pixel-wide parent gives 360
        // pixels.
        lp.height = (int) (width * entry.weight);
        container.setLayoutParams( lp );
        // Logs every row's type and view class at error level.
        Log.e( "HomeFragment" , "type:" + type + container.getClass().getName() );
        return container;
    }

}
