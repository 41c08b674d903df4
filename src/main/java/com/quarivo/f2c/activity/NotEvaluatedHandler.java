/*
 * Draws the not-yet-evaluated order list. Message 1 appends the page stored by the load callback
 * and updates the empty view, adapter and paging footer. Message 2 clears the orders and reloads
 * from page "0".
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NotEvaluatedHandler extends Handler {

	final NotEvaluatedActivity activity;

	NotEvaluatedHandler(final NotEvaluatedActivity activity) {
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
						// The group name holds the total count as a decimal string. Paging stops
						// once the adapter holds at least that many rows; for example, 12 in total
						// with 12 shown.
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

			case 2:
				// The reload is skipped until the adapter exists.
				if (activity.adapter != null) {
					activity.orders.clear();
					activity.loadPage("0");
				}
				break;
		}
	}
}
