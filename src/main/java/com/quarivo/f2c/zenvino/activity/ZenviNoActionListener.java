/*
 * Handles the action button of an order row in MyZenviNo. The row index comes from the button's
 * tag and is saved as removeIndex, and the matching order is handled according to the current tab
 * value. Tab 1 checks the order after cancelling pending ORDER_LIST requests, tab 3 starts the
 * overseas order screen, tab 5 opens a tip dialog backed by ActionDialogCallback and tab 6 starts
 * EvaluateBuyerActivity; other tabs do nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.zenvino.model.Order;
import com.quarivo.f2c.ui.utils.ActionCallback;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.OrderUtils;

/**
 * MyZenviNo 使用的 OnClickListener（列表项操作）。
 */
class ZenviNoActionListener implements View.OnClickListener {

    final MyZenviNo activity;

    ZenviNoActionListener(MyZenviNo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The index is stored before any check, and ZenviNoUpdateCallback later removes the row at
        // this same index.
        activity.removeIndex = (Integer) view.getTag();
        int size = activity.orders == null ? 0 : activity.orders.size();
        if (size < activity.removeIndex) {
            return;
        }
        Order order = (Order) activity.orders.get(activity.removeIndex);
        if (order == null) {
            return;
        }
        switch (activity.currentTab) {
            case 1: {
                // Setting the selected tab to 1 lets ZenviNoConfirmCallback check that the user is
                // still on this tab when its result arrives.
                activity.setSelectedTab(1);
                RequestHelper.cancel(RequestType.ORDER_LIST);
                activity.checkOrder(order);
                break;
            }
            case 3: {
                int from = 0;
                Intent intent = OrderUtils.createOverseasOrderIntent(activity, order.tail, order.orderNo, from);
                // The request code equals the tab value, 3 here and 6 in the evaluation case
                // below.
                activity.startActivityForResult(intent, 3);
                break;
            }
            case 5: {
                // An open dialog is dismissed first, so activity.dialog only ever holds the newest
                // one.
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                ActionCallback callback = new ActionDialogCallback(this, order);
                activity.dialog = DialogFactory.showTipDialog(activity, callback);
                activity.dialog.show();
                break;
            }
            case 6: {
                Intent intent = new Intent(activity, EvaluateBuyerActivity.class);
                intent.putExtra("userInfo", order.userDetail);
                activity.startActivityForResult(intent, 6);
                break;
            }
            default: {
                break;
            }
        }
    }
}
