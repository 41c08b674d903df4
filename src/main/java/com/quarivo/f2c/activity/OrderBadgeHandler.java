/*
 * Handler for MyOrderActivity that, on message 1, redraws the payment, receive, ship and refund
 * badges from the activity's shared orderCounts; every other message code does nothing.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 refreshes all four order badges.
 */
class OrderBadgeHandler extends Handler{

	final MyOrderActivity activity;
	OrderBadgeHandler(MyOrderActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The switch has no default branch, so unknown codes fall through silently.
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Badges are refreshed only after order counts are set.
			if (activity.orderCounts != null) {
				activity.updatePaymentBadge();
				activity.updateReceiveBadge();
				activity.updateShipBadge();
				activity.updateRefundBadge();
			}
			break;
		}
	}

}
