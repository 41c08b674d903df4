/*
 * Switches MyZenviNo to another order tab. It empties the current list, cancels pending ORDER_LIST
 * requests and resets paging to page 1. It then requests orders of the type tied to the checked
 * button, records that type in currentTab, and scrolls the tab strip so the chosen button moves
 * toward the screen centre.
 */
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
        // Clearing in place keeps the same list instance, so ZenviNoListCallback appends the new
        // tab's first page to it.
        if (activity.orders != null) {
            activity.orders.clear();
            activity.adapter.notifyDataSetChanged();
        }
        // Cancelling before the new load keeps a pending reply for the old tab from being applied
        // to the new tab's list.
        ApiRequests.cancelRequests(RequestType.ORDER_LIST);
        activity.page = 1;
        activity.loaded = true;
        View target = null;

        switch (checkedId) {
            case R.id.radio0:
                activity.loadOrders(7, "", activity.page);
                activity.currentTab = 7;
                target = activity.defaultRadio;
                break;
            case R.id.tab1:
                activity.loadOrders(1, "", activity.page);
                activity.currentTab = 1;
                target = activity.tab1;
                break;
            case R.id.tab2:
                activity.loadOrders(2, "", activity.page);
                activity.currentTab = 2;
                target = activity.tab2;
                break;
            case R.id.tab3:
                activity.loadOrders(3, "", activity.page);
                activity.currentTab = 3;
                target = activity.tab3;
                break;
            case R.id.tab4:
                activity.loadOrders(4, "", activity.page);
                activity.currentTab = 4;
                target = activity.tab4;
                break;
            case R.id.tab5:
                activity.loadOrders(5, "", activity.page);
                activity.currentTab = 5;
                target = activity.tab5;
                break;
            case R.id.tab6:
                activity.loadOrders(6, "", activity.page);
                activity.currentTab = 6;
                target = activity.tab6;
                break;
            // The end and cancel tabs both request type 9, told apart by the second argument "1"
            // or "2", but they store different currentTab values, 9 and 10.
            case R.id.tab_end:
                activity.loadOrders(9, "1", activity.page);
                activity.currentTab = 9;
                target = activity.tab0;
                break;
            case R.id.tab_cancel:
                activity.loadOrders(9, "2", activity.page);
                activity.currentTab = 10;
                target = activity.tab7;
                break;
            default:
                break;
        }

        if (target != null) {
            Rect rect = new Rect();
            target.getGlobalVisibleRect(rect);
            // goTo is the button's horizontal centre in screen coordinates, and scrolling by its
            // distance from half the screen width centres it. For example, a button from 600 to
            // 800 on a 1080-wide screen scrolls by 700 - 540 = 160.
            int goTo = (rect.right + rect.left) / 2;
            activity.tabScroll.smoothScrollBy(goTo - ScreenInfo.width / 2, 0);
        }
    }
}
