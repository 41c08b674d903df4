package com.quarivo.f2c.zenvino.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.RadioGroup;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.ui.utils.ScreenInfo;

/**
 * MyZenviNo 使用的 OnCheckedChangeListener。
 */
class ZenviNoTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MyZenviNo activity;

    ZenviNoTabCheckListener(MyZenviNo activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The old rows are cleared before any new data arrives, so orders from the previous tab
        // are never shown under the new one.
        if (activity.orders != null) {
            activity.orders.clear();
            activity.adapter.notifyDataSetChanged();
        }
        // Cancels an order-list request still in flight, so a late reply from the old tab cannot
        // append to the new list.
        ApiRequests.cancelRequests(RequestType.ORDER_LIST);
        activity.page = 1;
        activity.isLoading = true;
        View target = null;

        switch (checkedId) {
            case R.id.tab_all:
                activity.loadOrders(7, "", activity.page);
                activity.currentTab = 7;
                target = activity.tabAll;
                break;
            case R.id.tab_pending_pay:
                activity.loadOrders(1, "", activity.page);
                activity.currentTab = 1;
                target = activity.tabPendingPay;
                break;
            case R.id.tab_pending_ship:
                activity.loadOrders(2, "", activity.page);
                activity.currentTab = 2;
                target = activity.tabPendingShip;
                break;
            case R.id.tab_shipping:
                activity.loadOrders(3, "", activity.page);
                activity.currentTab = 3;
                target = activity.tabShipping;
                break;
            case R.id.tab_receive:
                activity.loadOrders(4, "", activity.page);
                activity.currentTab = 4;
                target = activity.tabReceive;
                break;
            case R.id.tab_done:
                activity.loadOrders(5, "", activity.page);
                activity.currentTab = 5;
                target = activity.tabDone;
                break;
            case R.id.tab_refund:
                activity.loadOrders(6, "", activity.page);
                activity.currentTab = 6;
                target = activity.tabRefund;
                break;
            case R.id.tab_refunding:
                // Both refund sub-tabs send category 9, and the second argument tells them apart.
                // currentTab is still set to 9 or 10 so the two stay distinct.
                activity.loadOrders(9, "1", activity.page);
                activity.currentTab = 9;
                target = activity.tabRefunding;
                break;
            case R.id.tab_refunded:
                activity.loadOrders(9, "2", activity.page);
                activity.currentTab = 10;
                target = activity.tabRefunded;
                break;
            default:
                break;
        }

        // Scrolls the tab strip so the chosen tab sits in the middle of the screen. For example, a
        // tab spanning 600 to 800 on a 1080-wide screen has centre 700, so the strip scrolls by
        // 700 - 540 = 160.
        if (target != null) {
            Rect rect = new Rect();
            target.getGlobalVisibleRect(rect);
            int goTo = (rect.right + rect.left) / 2;
            activity.tabScroll.smoothScrollBy(goTo - ScreenInfo.width / 2, 0);
        }
    }
}
