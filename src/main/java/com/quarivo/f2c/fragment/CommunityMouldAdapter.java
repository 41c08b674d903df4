/*
 * Gives HomePageFragment2's list one view per TradeItem in the fragment's pageState and keeps
 * built views in the fragment's viewCache by position. A view is rebuilt when none is cached or
 * the item's visible flag is set, and the flag is then cleared so later calls reuse the cached
 * view. Items with quantity 0 or 1 get an ImageListView; the rest get a MouldLayout. Each view's
 * height is the parent's width times the item's weight.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.quarivo.f2c.mould.types.advert.MapBounds;
import com.quarivo.f2c.mould.types.advert.TradeItem;
import com.quarivo.f2c.view.ButtonPanelListener;
import com.quarivo.f2c.view.ImageListView;
import com.quarivo.f2c.view.MouldLayout;

class CommunityMouldAdapter extends BaseAdapter
{
    final HomePageFragment2 fragment;

    CommunityMouldAdapter(HomePageFragment2 fragment)
    {
        this.fragment = fragment;
    }

    public TradeItem getEntry(int position)
    {
        // Needs a non-null pageState and an in-range position; getCount reports 0 for a null
        // pageState.
        return (TradeItem)this.fragment.pageState.get(position);
    }

    @Override
    public int getCount() {
        return this.fragment.pageState == null ? 0 : this.fragment.pageState.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when it moves in the list.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // -1 is the ignore type, so the list does not recycle these views; views come from
        // viewCache instead of convertView.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TradeItem item = getEntry(position);
        // convertView is never used; reuse depends on the cache entry for this position.
        View view = (View)this.fragment.viewCache.get(position);
        // build a new view when none is cached or the item asks for it
        if ((view == null) || (item.visible))
        {
            int padding = 0;
            if ((item.quantity == 1) || (item.quantity == 0)) {
                ImageListView imageListView = new ImageListView(this.fragment.activity);
                // Quantity 1 turns auto-looping on and quantity 0 leaves it off.
                imageListView.setAutoLoop(item.quantity == 1);
                imageListView.setButton(item, this.fragment, this.fragment);
                // The side padding is the first bound's north fraction of rootView11's width, e.g.
                // 0.05 of 720 pixels gives 36 pixels on each side.
                padding = (int)(((MapBounds)item.owner.get(0)).north * this.fragment.rootView11.getWidth());
                imageListView.setPadding(padding, 0, padding, 0);
                view = imageListView;
            }
            else {
                MouldLayout mouldLayout = new MouldLayout(this.fragment.activity, this.fragment.promotionMode);
                mouldLayout.setButton(item, this.fragment, this.fragment);
                view = mouldLayout;
            }
            // A new view without layout params gets a match-parent one; the 200 height is replaced
            // just below.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200);
            }
            // The height follows the parent width: a weight of 0.5 on a 720-pixel parent gives 360
            // pixels.
            layoutParams.height = ((int)(parent.getWidth() * item.weight));
            view.setLayoutParams(layoutParams);
            // Clearing the flag makes the next call for this position reuse the cached view rather
            // than build again.
            item.visible = false;
            this.fragment.viewCache.put(position, view);
        }
        else if ((view instanceof ButtonPanelListener)) {
            ((ButtonPanelListener)view).onCancel();
        }
        // A reused view that is a ButtonPanelListener has had onCancel called before it is
        // returned.
        return view;
    }
}
