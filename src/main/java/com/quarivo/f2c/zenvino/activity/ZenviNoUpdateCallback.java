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
                ToastUtils.showToast(activity, R.string.save_success);
            } else {
                ToastUtils.showToast(activity, R.string.error_operate);
            }
            // Counts are refreshed only once they have been loaded, because a delete changes them.
            if (activity.orderCounts != null) {
                activity.refreshCounts();
            }
            // Removes the row at the stored selectedIndex even when the delete failed. An index of
            // -1 means no row is selected.
            if (activity.orders.size() > 0 && activity.selectedIndex != -1) {
                activity.orders.remove(activity.selectedIndex);
                // When the last row is removed, the list is swapped for the empty view instead of
                // being redrawn.
                if (activity.orders.size() == 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } else if (params.tag == RequestType.ORDER_COUNTS) {
            // Each tab's badge is taken from the matching count field. The all-orders tab gets no
            // badge.
            activity.orderCounts = (Counts) params.result;
            activity.tabPendingPay.setTopText(activity.formatCount(activity.orderCounts.pendingPay));
            activity.tabPendingShip.setTopText(activity.formatCount(activity.orderCounts.pendingShip));
            activity.tabShipping.setTopText(activity.formatCount(activity.orderCounts.shipping));
            activity.tabDone.setTopText(activity.formatCount(activity.orderCounts.done));
            activity.tabReceive.setTopText(activity.formatCount(activity.orderCounts.receive));
            activity.tabRefund.setTopText(activity.formatCount(activity.orderCounts.refund));
            activity.tabRefunding.setTopText(activity.formatCount(activity.orderCounts.refunding));
            activity.tabRefunded.setTopText(activity.formatCount(activity.orderCounts.refunded));
        }
    }
}
