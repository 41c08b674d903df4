/*
 * Turns a collapse callback's value into a list selection, treating the value as a row index
 * counted after the header views.
 */
package com.quarivo.f2c.adapter;

import com.quarivo.f2c.view.OnCollapseListener;

/**
 * Moves the list to the selected position, offset by its header views
 */
class ScrollCallback implements OnCollapseListener {
    final ProductListAdapter adapter;

    ScrollCallback(final ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPosition(final int scrollY) {
        if (this.adapter.listView != null) {
            // Header rows come first in the ListView, so e.g. 2 headers and a value of 5 select
            // row 7; a negative sum is ignored.
            final int position = this.adapter.listView.getHeaderViewsCount() + scrollY;
            if (position >= 0) {
                this.adapter.listView.setSelection(position);
            }
        }
    }
}
