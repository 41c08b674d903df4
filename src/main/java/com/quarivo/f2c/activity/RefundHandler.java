/*
 * Binds refund data to the refund list once RefundRequestListener has stored a reply and sent
 * message 1. It copies the items into the adapter, turns load-more on only when items exist, and
 * signals that loading has finished.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RefundHandler extends Handler {
	final RefundActivity activity;

	RefundHandler(RefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// If the data or its subGroup is missing, the handler returns before onLoadComplete,
			// so the list is not told that loading finished.
			if (activity.refundData == null || activity.refundData.subGroup == null)
				return;

			// Copies the items before the adapter is given activity.items.
			activity.copyItems();
			activity.adapter.setItems(activity.items);
			activity.adapter.notifyDataSetChanged();
			if (activity.refundData != null && activity.items.size() > 0) {
				// The footer is hidden in both branches; only the load-more setting depends on
				// whether items exist.
				activity.listView.setFooterViewVisible(View.GONE);
				activity.listView.setLoadMoreEnabled(true);
			} else {
				activity.listView.setFooterViewVisible(View.GONE);
				activity.listView.setLoadMoreEnabled(false);
			}
			activity.listView.onLoadComplete();
			break;
		}
	}
}
