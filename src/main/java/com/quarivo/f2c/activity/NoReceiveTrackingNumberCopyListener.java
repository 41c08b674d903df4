/*
 * On long press, shows the string utility's confirm dialog with the tracking number once logistics
 * detail has loaded. Returning false leaves the long press unconsumed.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.StringUtils;

class NoReceiveTrackingNumberCopyListener
		implements View.OnLongClickListener {

	final NoReceiveOrderDetailsActivity activity;

	NoReceiveTrackingNumberCopyListener(final NoReceiveOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		if (activity.orderDetail != null) {
			StringUtils.showConfirmDialog(activity, activity.orderDetail.expressOrderNum);
		}
		return false;
	}
}
