package com.quarivo.f2c.view;

import android.view.View;

/**
 * Rebuilds the pinned header for the first visible position, for example after a layout change.
 */
class PinnedSectionSyncTask implements Runnable {
    final PinnedSectionListView listView;

    PinnedSectionSyncTask(PinnedSectionListView pinnedSectionListView) {
        listView = pinnedSectionListView;

    }


    @Override
    public void run() {
        if (listView.getAdapter() == null) return;

        final int position = listView.getFirstVisiblePosition();
        int section = listView.findCurrentSectionPosition(position);
        if (section == -1) return;

        if (position == section) {
            listView.createPinnedSection(section);
            // getChildAt takes an index among the children, and here it is given an adapter
            // position. These agree only while the first visible position is 0.
            final View child = listView.getChildAt(position);
            listView.translateY = child == null ? 0 : -child.getTop();
        } else listView.createPinnedSection(section);
    }
}
