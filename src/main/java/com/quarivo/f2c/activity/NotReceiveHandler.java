/*
 * Draws the unreceived order list on message 1, after the load callback has stored the page
 * result. It appends the page to the activity's orders, shows the empty view when none exist, and
 * otherwise hands the orders to the adapter and updates the paging footer.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NotReceiveHandler extends Handler {

	final NotReceiveActivity activity;

	NotReceiveHandler(final NotReceiveActivity activity) {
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
						activity.adapter.setOrders(activity.orders);
						activity.adapter.notifyDataSetChanged();
						// The group name holds the total count as a decimal string; with 20 in
						// total and 20 shown, the footer hides and loading more stops.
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
