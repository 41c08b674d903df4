/*
 * On long press, shows StringUtils' confirm dialog for the express waybill number once logistics
 * data has loaded. Returning false leaves the press unconsumed.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.StringUtils;

class CopyShippingNoLongClickListener implements View.OnLongClickListener {
	final CompletedOrderDetailsActivity activity;

    CopyShippingNoLongClickListener(CompletedOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
    	if (activity.logisticsItem != null) {
    		StringUtils.showConfirmDialog(activity.activityContext, activity.logisticsItem.expressOrderNum);
    	}
        return false;
    }
}
