/*
 * Applies a loaded comment page to the list on the handler's thread after message 1.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TempleCompleHandler extends Handler {
    final TempleCompleActivity activity;

    TempleCompleHandler(TempleCompleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Without a loaded page nothing changes, but the footer still leaves its loading
                // state.
                if (null != activity.commentList) {
                    // New items are appended to the activity's list first, and the whole list is
                    // then handed to the adapter and redrawn.
                    activity.appendItems();
                    activity.adapter.setItems(activity.items);
                    activity.adapter.notifyDataSetChanged();

                    // A page without more data hides the footer and stops pull-to-load, and a page
                    // with more turns both back on.
                    if (!activity.commentList.hasMore) {
                        activity.listView.setFooterViewVisible(View.GONE);
                        activity.listView.setPullLoadEnable(false);
                    } else {
                        activity.listView.setFooterViewVisible(View.VISIBLE);
                        activity.listView.setPullLoadEnable(true);
                    }
                }
                activity.listView.stopLoadMore();
                break;
        }
    }
}
