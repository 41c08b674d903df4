/*
 * Pins an area under the title bar once the list has scrolled far enough. On each scroll it
 * compares dividerView's screen Y with the bottom of refreshTitleBar, showing listContainer when
 * the divider has reached it and hiding it otherwise.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AbsListView;

/*
 * 滚动监听器，上滑固定相关区域至标题栏下方
 */
class ShopHomeScrollListener implements AbsListView.OnScrollListener {
    final ShopHomeRefreshActivity activity;

    ShopHomeScrollListener(ShopHomeRefreshActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        int loc[] = new int[2];

        // loc is reused for the divider after the title bar's Y is saved. Example: a title bar at
        // Y 50 with height 100 shows the container once the divider's Y is 150 or less.
        activity.refreshTitleBar.getLocationOnScreen(loc);
        activity.titleBarScreenY = loc[1];
        activity.dividerView.getLocationOnScreen(loc);
        // 分隔条滚动到标题栏底部时，显示固定区域
        if (loc[1] <= (activity.titleBarScreenY + activity.refreshTitleBar.getHeight())) {
            activity.listContainer.setVisibility(View.VISIBLE);
        } else {
            activity.listContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        }
    }

}
