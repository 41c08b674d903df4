/*
 * Hides the soft keyboard of the comment fragment's text field whenever the list's scroll state
 * changes. Scroll positions are ignored; only state changes matter.
 */
package com.zenvino.fragment;

import android.widget.AbsListView;

class CommentScrollListener implements AbsListView.OnScrollListener {

    final CommentFragment fragment;

    CommentScrollListener(final CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(
            final AbsListView view,
            final int firstVisibleItem,
            final int visibleItemCount,
            final int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(
            final AbsListView view,
            final int scrollState) {
        // Runs on every state change, including the return to idle, and the 0 flag passes no extra
        // hide options.
        fragment.inputMethodManager.hideSoftInputFromWindow(fragment.editText
                .getWindowToken(), 0);
    }

}
