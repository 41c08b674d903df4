/*
 * Refreshes the four order badges of MyOrderActivity1 when message 60 arrives, but only once
 * orderCount has been set; other message codes are ignored.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

class Order1Handler extends Handler{

	final MyOrderActivity1 activity;
	Order1Handler(MyOrderActivity1 activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 60:
			if (activity.orderCount != null) {
				activity.updateNoPayBadge();
				activity.updateNotReceiveBadge();
				activity.updateNotEvaluatedBadge();
				activity.checkRefundBadge();
			}
			break;
		}
	}

}
