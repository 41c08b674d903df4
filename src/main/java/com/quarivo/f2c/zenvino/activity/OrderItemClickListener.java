/*
 * Opens BuyerOrderDetailsActivity for a tapped order of BuyerMyZenviNo, and awaits its result
 * under request code 8.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.zenvino.OrderKeys;
import com.quarivo.f2c.zenvino.model.Order;

/** * Item click listener. */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final BuyerMyZenviNo owner;

	OrderItemClickListener(BuyerMyZenviNo spree) {
		owner = spree;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 opens nothing, so position p maps to orders index p-1. That index is kept in
		// selectedPosition, which SpreeCallback uses to remove the order after an action.
		if (position != 0) {
			owner.selectedPosition = position - 1;
			Order order = (Order) owner.orders.get(owner.selectedPosition);
			Intent intent = new Intent(owner,
					BuyerOrderDetailsActivity.class);
			intent.putExtra(OrderKeys.orderNo, order.orderNo);
			intent.putExtra("userId", order.userId);
			intent.putExtra("userName", order.userId);
			owner.startActivityForResult(intent, 8);
		}
	}
}
