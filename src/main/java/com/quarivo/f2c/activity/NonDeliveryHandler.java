/*
 * Draws the not-yet-delivered order list on message 1, after the load callback has stored the page
 * result. It appends the page to the activity's orders, shows the empty view when none exist, and
 * otherwise refreshes the adapter and paging footer.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NonDeliveryHandler extends Handler {

	final NonDeliveryActivity activity;

	NonDeliveryHandler(final NonDeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 1:
				if (activity.orderListResult != null && activity.orderListResult.subGroup != null) {
					activity.appendOrders();
					if (activity.orders.size() <= 0) {
						activity.listView.setVisibility(View.GONE);
						activity.emptyView.setVisibility(View.VISIBLE);
					} else {
						activity.adapter.setItems(activity.orders);
						activity.adapter.notifyDataSetChanged();
						// The group name holds the total order count as a decimal string. With 20
						// in total and 20 shown, paging stops; with 25 in total, the footer and
						// further loading stay on.
						if (Integer.parseInt(activity.orderListResult.subGroup.name) <= activity.adapter.getCount()) {
							activity.listView.setFooterViewVisible(View.GONE);
							activity.listView.setHasMore(false);
						} else {
							activity.listView.setFooterViewVisible(View.VISIBLE);
							activity.listView.setHasMore(true);
						}
						activity.listView.onLoadComplete();
					}
				}
				break;
		}
	}
}
