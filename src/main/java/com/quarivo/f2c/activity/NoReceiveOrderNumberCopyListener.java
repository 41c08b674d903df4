/*
 * On long press, shows the string utility's confirm dialog with the order number once order data
 * has loaded. Returning false leaves the long press unconsumed.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.StringUtils;

class NoReceiveOrderNumberCopyListener
		implements View.OnLongClickListener {

	final NoReceiveOrderDetailsActivity activity;

	NoReceiveOrderNumberCopyListener(final NoReceiveOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		if (activity.orderData != null) {
			StringUtils.showConfirmDialog(activity, activity.orderData.orderNum);
		}
		return false;
	}
}
