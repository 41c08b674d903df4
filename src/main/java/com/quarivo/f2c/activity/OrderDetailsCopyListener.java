/*
 * On long press, shows the string utility's confirm dialog with the order number once the order
 * has loaded. Returning false leaves the press unconsumed.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.StringUtils;

class OrderDetailsCopyListener
		implements View.OnLongClickListener {

	final OrderDetailsActivity activity;

	OrderDetailsCopyListener(final OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		if (activity.order != null) {
			StringUtils.showConfirmDialog(activity, activity.order.orderNum);
		}
		return false;
	}
}
