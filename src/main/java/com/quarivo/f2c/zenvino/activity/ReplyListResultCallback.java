/*
 * Receives reply list pages for ReplyListActivity, stores the ItemList on the activity and
 * refreshes the adapter. A null params shows a no-more-data toast instead.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.SystemClock;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * ReplyListActivity 使用的 RequestListener。
 */
class ReplyListResultCallback implements RequestListener {

    final ReplyListActivity activity;

    ReplyListResultCallback(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params == null) {
            ToastUtils.showToastById(activity, R.string.no_more_data);
            return;
        }
        if (params.tag == RequestType.REPLY_LIST) {
            activity.replyList = (ItemList) params.result;
            // A null result does not count as empty, so it skips the finish and the adapter
            // refreshes with a null replyList.
            boolean isEmpty = activity.replyList != null && activity.replyList.isEmpty();
            // An empty list while hasMore is true sleeps 500 ms on the calling thread and then
            // finishes the activity. Because every REPLY_LIST reply sets hasMore to true, a second
            // empty reply always reaches this branch.
            if (isEmpty && activity.hasMore) {
                SystemClock.sleep(500);
                activity.finish();
            }
            activity.listAdapter.notifyDataSetChanged();
            activity.hasMore = true;
        }
    }
}
