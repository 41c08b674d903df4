/*
 * Hides the soft keyboard whenever the reply list changes scroll state, using the window token of
 * the activity's editText.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * NotSartActivitiesDetails 使用的 OnScrollListener。
 */
class NotSartScrollListener implements AbsListView.OnScrollListener {

    final NotSartActivitiesDetails activity;

    NotSartScrollListener(NotSartActivitiesDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        InputMethodManager manager = activity.inputManager;
        View targetView = activity.editText;
        IBinder token = targetView.getWindowToken();
        // Flag 0 hides the keyboard however it was shown. This runs on every state change,
        // including the return to idle.
        manager.hideSoftInputFromWindow(token, 0);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // empty
    }
}
