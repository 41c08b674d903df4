/*
 * Handles selection events on the order details screen. onChange(1) shows a cancel-order
 * confirmation dialog, onClose finishes the screen, and onSelect ignores every value.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.view.OnSelectListener;

class OrderDetailsDialogListener implements OnSelectListener {

    final OrderDetailsActivity activity;

    OrderDetailsDialogListener(OrderDetailsActivity orderdetailsactivity) {
        activity = orderdetailsactivity;
    }

    @Override
    public void onChange(int i) {
        if(i == 1){
            // The dialog is built on first use and kept in activity.dialog, so later calls only
            // show it again.
            if(activity.dialog == null)
                activity.dialog = DialogFactory.createDialog(activity, R.string.cancleorder, R.string.confirm, R.string.cancle, activity);
            activity.dialog.show();
        }
        return;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect(int j) {
        // Every case returns at once, so no selection has any effect.
        switch (j){
        case 0:
        case 1:
        default:
            return;
        }
    }
}
