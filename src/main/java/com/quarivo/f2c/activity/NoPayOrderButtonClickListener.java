/*
 * Shared click listener for rows in the unpaid order list. It reads the order index, and the
 * product index if present, from the view's tag. It then either opens OrderDetailsActivity for a
 * result with that order's fields as extras, or passes the order index to handleItemClick for
 * payment.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Size;

import java.io.Serializable;

/**
 * 点击事件
 */
class NoPayOrderButtonClickListener implements View.OnClickListener {
	final NoPayActivity activity;

	NoPayOrderButtonClickListener(NoPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Product rows are tagged with a Size whose width is the order index and height the
		// product index, while the pay button holds a plain Integer.
		int position = 0, item = 0;
		if (view.getTag() instanceof Size) {
			Size size = (Size) view.getTag();
			position = size.width;
			item = size.height;
		} else {
			// A tag that is neither a Size nor an Integer throws a ClassCastException, and a null
			// tag throws a NullPointerException when unboxed.
			position = (Integer) view.getTag();
		}
		Intent intent;
		switch (view.getId()) {
		case R.id.product_entry: // 查看订单详情
			intent = new Intent(activity.getActivity(), OrderDetailsActivity.class);
			// For example, a tag of Size with width 2 and height 0 sends product 0 of order 2. The
			// extra keys are filled from Order fields with unrelated names (phone, website,
			// verified, logoUrl), and the receiver reads them by key.
			intent.putExtra("product", (Serializable) activity.orders.get(position).owner.get(item));
			intent.putExtra("orderbatchnum", activity.orders.get(position).phone);
			intent.putExtra("money", activity.orders.get(position).website);
			intent.putExtra("ISNEEDCARD", activity.orders.get(position).verified);
			intent.putExtra("orderNum", activity.orders.get(position).logoUrl);
			// The position is kept so the result from request code 2 can be matched to its order.
			activity.pendingPosition = position;
			activity.startActivityForResult(intent, 2);
			break;
		case R.id.b_order_pay: // 付款
			activity.handleItemClick(position);
			break;
		}
	}
}
