/*
 * Handles two replies for MyZenviNo and ignores null results. DELETE_ORDER shows a toast from the
 * Status code, refreshes the tab counts if they are loaded, and drops the row at removeIndex.
 * ORDER_COUNTS stores the new Counts and writes each count onto its tab's top text.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.Counts;
import com.quarivo.f2c.zenvino.model.Status;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * MyZenviNo 使用的 RequestListener（删除/计数更新）。
 */
class ZenviNoUpdateCallback implements RequestListener {

    final MyZenviNo activity;

    ZenviNoUpdateCallback(MyZenviNo activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result == null) {
            return;
        }
        if (params.tag == RequestType.DELETE_ORDER) {
            Status state = (Status) params.result;
            if (state.code >= 0) {
                ToastUtils.showToastById(activity, R.string.save_success);
            } else {
                ToastUtils.showToastById(activity, R.string.error_operate);
            }
            // updateCounts is skipped until an ORDER_COUNTS reply has filled activity.counts.
            if (activity.counts != null) {
                activity.updateCounts();
            }
            // Removes the row at the stored removeIndex even when the delete failed. An index of
            // -1 means no row is selected.
            if (activity.orders.size() > 0 && activity.removeIndex != -1) {
                activity.orders.remove(activity.removeIndex);
                // When the last row goes, the list is hidden and the empty text shown, instead of
                // refreshing the adapter.
                if (activity.orders.size() == 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyText.setVisibility(View.VISIBLE);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } else if (params.tag == RequestType.ORDER_COUNTS) {
            activity.counts = (Counts) params.result;
            // Each numbered tab takes the count with its number. tab0 and tab7, which are the end
            // and cancel buttons in ZenviNoTabCheckListener, take count0 and count7.
            activity.tab1.setTopText(activity.formatCount(activity.counts.count1));
            activity.tab2.setTopText(activity.formatCount(activity.counts.count2));
            activity.tab3.setTopText(activity.formatCount(activity.counts.count3));
            activity.tab5.setTopText(activity.formatCount(activity.counts.count5));
            activity.tab4.setTopText(activity.formatCount(activity.counts.count4));
            activity.tab6.setTopText(activity.formatCount(activity.counts.count6));
            activity.tab0.setTopText(activity.formatCount(activity.counts.count0));
            activity.tab7.setTopText(activity.formatCount(activity.counts.count7));
        }
    }
}
