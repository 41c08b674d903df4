/*
 * Runnable that rebuilds the pinned header of a PinnedSectionListView from its first visible
 * position; it does nothing without an adapter or when that position has no section.
 */
package com.quarivo.f2c.view;

import android.view.View;

class PinnedSectionSyncTask implements Runnable {
    final PinnedSectionListView listView;

    PinnedSectionSyncTask(PinnedSectionListView pinnedSectionListView) {
        listView = pinnedSectionListView;

    }


    @Override
    public void run() {
        if (listView.getAdapter() == null) return;

        final int position = listView.getFirstVisiblePosition();
        int section = listView.findCurrentPinnedPosition(position);
        if (section == -1) return;

        // When the first visible row is the section itself, the header is shifted by the negated
        // top of that child, or by 0 if there is no child.
        if (position == section) {
            listView.createPinnedHeader(section);
            final View child = listView.getChildAt(position);
            listView.headerOffset = child == null ? 0 : -child.getTop();
        } else listView.createPinnedHeader(section);
    }
}
