/*
 * Holds the subviews of one order row, so OrderListAdapter can rebind a recycled row without
 * looking them up again. The adapter fills the fields and stores the holder as the row's tag.
 */
package com.quarivo.f2c.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 订单分组列表项
 */
class OrderViewHolder {
	final NoPayActivity activity;
	TextView timeView;
	LinearLayout productContainer;
	TextView amountView; // 合计金额
	TextView remarkView;
	TextView labelView;
	TextView moreView;
	TextView actionView;

	OrderViewHolder(NoPayActivity activity)
	{
		this.activity = activity;
	}
}
