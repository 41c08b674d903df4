/*
 * Long-press handler that passes the express order number to StringUtils.showConfirmDialog once
 * logistics data has loaded. It returns false, so the long press is not marked consumed.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.StringUtils;

/**
 * 长按回调
 */
class CopyExpressNoListener implements View.OnLongClickListener {
	final NoEvaluateOrderDetailsActivity activity;

	CopyExpressNoListener(NoEvaluateOrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view)
	{
		if (activity.orderDetail != null)
			StringUtils.showConfirmDialog(activity, activity.orderDetail.expressOrderNum);
		return false;
	}
}
