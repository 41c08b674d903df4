/*
 * Redraws NoPayActivity's order list when it receives message 1, the code that OrderListCallback
 * sends after storing fresh orders. An empty list swaps in the empty view.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler
 */
class NoPayHandler extends Handler {
	final NoPayActivity activity;

	NoPayHandler(NoPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: // 刷新
			if (activity.orders.size() <= 0) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				// The header is removed in both branches and re-added only when there are orders.
				// Because it is removed before being added again, it never appears twice, however
				// many refreshes run.
				activity.listView.removeHeaderView(activity.headerView);
			} else {
				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
				activity.listView.removeHeaderView(activity.headerView);
				activity.listView.addHeaderView(activity.headerView);
				activity.orderAdapter.notifyDataSetChanged();
				// After new data arrives, the footer is hidden and the list's loading flag is
				// cleared.
				activity.listView.setFooterViewVisible(View.GONE);
				activity.listView.setLoading(false);
			}
			break;
		}
	}
}
