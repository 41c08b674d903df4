/*
 * Forwards taps on HomePageFragment's list to its ware adapter. It turns the list position into an
 * adapter index and passes the post there along with the tapped view. Taps are ignored until both
 * the adapter and the list exist.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.Post;

class HomePostClickListener
    implements AdapterView.OnItemClickListener
{
    final HomePageFragment fragment;

    HomePostClickListener(HomePageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if ((this.fragment.wareAdapter != null) && (this.fragment.refreshListView != null))
        {
            // list positions include the header views
            int index = position - this.fragment.refreshListView.getHeaderViewsCount();
            // With one header view, a tap at position 3 picks the adapter item at index 2.
            Post post = this.fragment.wareAdapter.getItemAt(index);
            this.fragment.wareAdapter.onItemClick(post, view);
        }
    }
}
