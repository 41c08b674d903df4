/*
 * Scroll listener that keeps the pinned section header of a PinnedSectionListView in step with
 * scrolling. It first forwards every event to the list's user listener. It then picks the section
 * row nearest the top and creates, swaps or shifts the header by writing currentHeader and
 * headerOffset on the list.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.widget.AbsListView;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener {
    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView pinnedSectionListView) {
        this.listView = pinnedSectionListView;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView.userScrollListener != null)
            listView.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The adapter must implement SectionedAdapter, or this cast throws.
        SectionedAdapter adapter = (SectionedAdapter) view.getAdapter();
        if (adapter == null || visibleItemCount == 0) return; // nothing to do

        final int listPadding = this.listView.getListPaddingTop();
        int pos = this.listView.findPinnedPosition(firstVisibleItem, visibleItemCount);
        final int myPos = this.listView.findNextPinnedPosition(firstVisibleItem, visibleItemCount);
        if (myPos != -1 && pos != -1 && listView.currentHeader != null) {
            // Child indexes are relative to the first visible item, hence the subtraction.
            View secView = view.getChildAt(pos - firstVisibleItem);
            int offset = listPadding + listView.currentHeader.view.getHeight();
            // the first section is still below the pinned header, use the other one
            if (secView.getTop() >= offset) pos = myPos;
        } else {
            pos = myPos;
        }

        if (pos == -1) {
            // No section row is visible, so the header becomes the section that contains the first
            // visible item.
            final int section = this.listView.findCurrentPinnedPosition(firstVisibleItem);
            if (section != -1) {
                if (listView.currentHeader != null) {
                    if (listView.currentHeader.position == section) {
                        // The same header is already pinned, so only its offset is reset.
                        listView.headerOffset = 0;
                        return;//nothing to do
                    }
                    this.listView.savePreviousHeader();
                }
                this.listView.createPinnedHeader(section);
            }
        } else {
            final int secViewTop = view.getChildAt(pos - firstVisibleItem).getTop();
            if (this.listView.currentHeader == null) {
                // With no header yet, one is created once the section row scrolls above the top
                // padding.
                if (secViewTop < listPadding) {
                    this.listView.createPinnedHeader(pos);
                }
            } else if (pos != listView.currentHeader.position) {
                // new view
                final int offset = listPadding + listView.currentHeader.view.getHeight();
                if (secViewTop < offset) {
                    if (secViewTop < listPadding) {
                        listView.savePreviousHeader();
                        listView.createPinnedHeader(pos);
                    } else {
                        // The incoming section pushes the header up; for example, padding 0,
                        // header height 60 and section top 40 give an offset of -20.
                        listView.headerOffset = secViewTop - offset;
                    }
                } else {
                    listView.headerOffset = 0;
                }
            } else if (secViewTop > listPadding) {
                listView.savePreviousHeader();
                final int section = listView.findCurrentPinnedPosition(pos - 1);
                if (section > -1) {
                    listView.createPinnedHeader(section);
                    final int offset = secViewTop - listPadding - listView.currentHeader.view.getHeight();
                    // The offset is capped at zero; for example, section top 30, padding 0 and
                    // header height 60 give -30.
                    listView.headerOffset = offset > 0 ? 0 : offset;
                }
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.userScrollListener != null)
            listView.userScrollListener.onScrollStateChanged(view, scrollState);
    }
}
