package com.quarivo.f2c.view;

import android.view.View;
import android.widget.AbsListView;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener {
    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView pinnedSectionListView) {
        this.listView = pinnedSectionListView;
    }

    /**
     * The delegate is called first so it sees every scroll. The rest keeps the pinned header in
     * step with the section views.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView.delegateScrollListener != null)
            listView.delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        SectionedAdapter adapter = (SectionedAdapter) view.getAdapter();
        if (adapter == null || visibleItemCount == 0) return; // nothing to do

        final int listPadding = this.listView.getListPaddingTop();
        int pos = this.listView.findFirstVisibleSectionPosition(firstVisibleItem, visibleItemCount);
        final int myPos = this.listView.findNextVisibleSectionPosition(firstVisibleItem, visibleItemCount);
        // If the first visible section is still below the pinned header, the next one is used
        // instead.
        if (myPos != -1 && pos != -1 && listView.pinnedSection != null) {
            View secView = view.getChildAt(pos - firstVisibleItem);
            int offset = listPadding + listView.pinnedSection.view.getHeight();
            // the first section is still below the pinned header, use the other one
            if (secView.getTop() >= offset) pos = myPos;
        } else {
            pos = myPos;
        }

        if (pos == -1) {
            final int section = this.listView.findCurrentSectionPosition(firstVisibleItem);
            if (section != -1) {
                if (listView.pinnedSection != null) {
                    if (listView.pinnedSection.position == section) {
                        listView.translateY = 0;
                        return;//nothing to do
                    }
                    this.listView.destroyPinnedSection();
                }
                this.listView.createPinnedSection(section);
            }
        } else {
            // pos is a visible position, so pos - firstVisibleItem is a child index.
            final int secViewTop = view.getChildAt(pos - firstVisibleItem).getTop();
            if (this.listView.pinnedSection == null) {
                if (secViewTop < listPadding) {
                    this.listView.createPinnedSection(pos);
                }
            } else if (pos != listView.pinnedSection.position) {
                // new view
                final int offset = listPadding + listView.pinnedSection.view.getHeight();
                if (secViewTop < offset) {
                    if (secViewTop < listPadding) {
                        listView.destroyPinnedSection();
                        listView.createPinnedSection(pos);
                    } else {
                        // Pushes the pinned header up by the overlap. For example, with a top of
                        // 30 and an offset of 50, it moves by -20.
                        listView.translateY = secViewTop - offset;
                    }
                } else {
                    listView.translateY = 0;
                }
            } else if (secViewTop > listPadding) {
                listView.destroyPinnedSection();
                final int section = listView.findCurrentSectionPosition(pos - 1);
                if (section > -1) {
                    listView.createPinnedSection(section);
                    final int offset = secViewTop - listPadding - listView.pinnedSection.view.getHeight();
                    // Translation is clamped to 0 or below, so the header is only ever pushed up.
                    listView.translateY = offset > 0 ? 0 : offset;
                }
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.delegateScrollListener != null)
            listView.delegateScrollListener.onScrollStateChanged(view, scrollState);
    }
}
