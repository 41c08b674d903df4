package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OrderHandler extends Handler {
	final MyAllOrdersActivity activity;
	OrderHandler(MyAllOrdersActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {		
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Returns early without a page or its subGroup, so the list state is left untouched.
			if (activity.orderPage == null) {
				return;
			}
			if (activity.orderPage.subGroup == null) {
				return;
			}
			activity.appendOrders();
			if (activity.orders.size() <= 0) {		
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {			
				activity.adapter.setOrders(activity.orders);
				activity.adapter.notifyDataSetChanged();
				// subGroup.name holds the total count and must parse as an int, or this throws;
				// once the adapter holds that many rows, load-more is turned off.
				if (Integer.parseInt(activity.orderPage.subGroup.name) <= activity.adapter.getCount()) {
				    activity.listView.setFooterViewVisible(View.GONE);
					activity.listView.setPullLoadEnable(false);
				} else {			
					activity.listView.setFooterViewVisible(View.VISIBLE);
					activity.listView.setPullLoadEnable(true);
				}
				activity.listView.stopLoadMore();
			}	
			break;
		default:
			break;
		}
	}
}
