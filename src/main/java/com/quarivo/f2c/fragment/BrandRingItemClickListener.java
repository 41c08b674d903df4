/*
 * Turns a ring list tap into an adapter item. Header rows are subtracted from the list position,
 * so position 3 with one header gives item 2. That index is stored as pendingPosition, and the
 * item goes with the tapped view to the adapter.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.Post;

class BrandRingItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BrandRingFragment fragment;

    BrandRingItemClickListener(BrandRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (fragment.adapter != null && fragment.refreshListView != null)
        {
            int j = i - fragment.refreshListView.getHeaderViewsCount();
            fragment.pendingPosition = j;
            Post post = fragment.adapter.getItemAt(j);
            fragment.adapter.onItemClick(post, view);
        }
    }
}
