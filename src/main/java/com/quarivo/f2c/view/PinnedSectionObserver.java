/*
 * Data set observer that calls savePreviousHeader on its PinnedSectionListView whenever the
 * adapter data changes or is invalidated.
 */
package com.quarivo.f2c.view;

import android.database.DataSetObserver;

class PinnedSectionObserver extends DataSetObserver {
    final PinnedSectionListView listView;

    PinnedSectionObserver(PinnedSectionListView pinnedSectionListView) {
        listView = pinnedSectionListView;
    }


    @Override
    public void onChanged() {
        listView.savePreviousHeader();
    }

    @Override
    public void onInvalidated() {
        listView.savePreviousHeader();
    }
}
