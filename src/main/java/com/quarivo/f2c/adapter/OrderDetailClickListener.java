/*
 * Handles taps on the evaluate and after-sale buttons of order detail rows. It first copies the
 * tapped view's R.id.op position into the adapter's selectedPosition, then switches on the view
 * id. The evaluate branch starts OrderEvaluationActivity with request code 10; the after-sale
 * branch starts CustomerServiceActivity with request code 11. In both cases the intent is filled
 * from the OrderItem at that position. Ids other than these two only update selectedPosition.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.CompletedOrderDetailsActivity;
import com.quarivo.f2c.activity.CustomerServiceActivity;
import com.quarivo.f2c.activity.NoEvaluateOrderDetailsActivity;
import com.quarivo.f2c.activity.OrderEvaluationActivity;
import com.quarivo.f2c.mould.types.OrderItem;

class OrderDetailClickListener implements OnClickListener {

	/**
	 * The adapter supplies the context, host activity and item list, and receives the selected
	 * position.
	 */
	final OrderDetailAdapter parent;
	
	OrderDetailClickListener(OrderDetailAdapter parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be an Integer set by getView; a missing tag unboxes from null and throws
		// NullPointerException.
		parent.selectedPosition = (Integer) v.getTag(R.id.op);
		switch (v.getId()) {
		case R.id.evaluate_btn:
			String attributesText = (String) v.getTag(R.id.str);
			Intent intent = new Intent(parent.context, OrderEvaluationActivity.class);
			intent.putExtra("IMAGE", ((OrderItem) parent.items.get(parent.selectedPosition)).img);
			intent.putExtra("NAME", ((OrderItem) parent.items.get(parent.selectedPosition)).name);
			if (!TextUtils.isEmpty(attributesText)) {
				intent.putExtra("ATTS", attributesText);
			}
			// The time, order id and order number extras come from static fields of
			// NoEvaluateOrderDetailsActivity. They are added only when that activity is the
			// context.
			if (parent.context instanceof NoEvaluateOrderDetailsActivity) {
				intent.putExtra("TIME",
						NoEvaluateOrderDetailsActivity.savedMessage);
				intent.putExtra("ORDERID",
						NoEvaluateOrderDetailsActivity.savedOrderId);
				intent.putExtra("ORDERNUM",
						NoEvaluateOrderDetailsActivity.savedOrderNo);
			}
			intent.putExtra("SERIESID", ((OrderItem) parent.items.get(parent.selectedPosition)).seriesId);
			intent.putExtra("GOODSID", ((OrderItem) parent.items.get(parent.selectedPosition)).id);
			intent.putExtra("PROMOTIONPRICE", ((OrderItem) parent.items.get(parent.selectedPosition)).promotionPrice);
			intent.putExtra("PRICE", ((OrderItem) parent.items.get(parent.selectedPosition)).price);
			// POSITION lets the result handler map the evaluation back to its row.
			intent.putExtra("POSITION", parent.selectedPosition);
			((NoEvaluateOrderDetailsActivity) parent.context).startActivityForResult(intent, 10);
			break;
			
		case R.id.applyService:
			Intent serviceIntent = new Intent(parent.context, CustomerServiceActivity.class);
			// goodsNum must be a numeric string here, because Integer.parseInt throws
			// NumberFormatException on an empty or non-numeric value.
			serviceIntent.putExtra("quantity", Integer.parseInt(((OrderItem) parent.items.get(parent.selectedPosition)).goodsNum));
			serviceIntent.putExtra("goodsid", ((OrderItem) parent.items.get(parent.selectedPosition)).id);
			// Uses the same promotion-over-price rule as the displayed amount, but passes the raw
			// string unformatted.
			serviceIntent.putExtra("amount", TextUtils.isEmpty(((OrderItem) parent.items.get(parent.selectedPosition)).promotionPrice) ? ((OrderItem) parent.items.get(parent.selectedPosition)).price :((OrderItem) parent.items.get(parent.selectedPosition)).promotionPrice);
			// The order id comes from the shared AppConfig value, not from the item.
			serviceIntent.putExtra("orderId", AppConfig.currentOrderId);
			serviceIntent.putExtra("afterSaleType", 1);

			// The two checks are independent; if the host is neither activity, no screen is
			// started.
			if(parent.activity instanceof NoEvaluateOrderDetailsActivity) {
				((NoEvaluateOrderDetailsActivity) parent.context).startActivityForResult(serviceIntent, 11);
			}
			if (parent.activity instanceof CompletedOrderDetailsActivity) {
				((CompletedOrderDetailsActivity) parent.context).startActivityForResult(serviceIntent, 11);
			}
			break;
		}
	}
}
