/*
 * Long-press handler that passes the current order's orderId to StringUtils.showConfirmDialog and
 * does nothing until orderData is set. It returns false, so the event is not consumed.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.StringUtils;

/**
 * 长按回调
 */
class CopyOrderIdListener implements View.OnLongClickListener {
	final NoEvaluateOrderDetailsActivity activity;

	CopyOrderIdListener(NoEvaluateOrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view)
	{
		if (activity.orderData != null)
			StringUtils.showConfirmDialog(activity, activity.orderData.orderId);
		return false;
	}
}
