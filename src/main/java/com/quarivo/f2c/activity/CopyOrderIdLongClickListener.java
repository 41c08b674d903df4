/*
 * On long press, shows StringUtils' confirm dialog for the order number once order details are
 * loaded. It returns false, so the press is not consumed.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.StringUtils;

class CopyOrderIdLongClickListener implements View.OnLongClickListener {
	final CompletedOrderDetailsActivity activity;

    CopyOrderIdLongClickListener(CompletedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
    	if (activity.orderItem != null) {
        	StringUtils.showConfirmDialog(activity.activityContext, activity.orderItem.orderNum);
    	}
        return false;
    }
}
