/*
 * Handles the server reply to cancelling one order. A "1" result toasts success, sets the order at
 * the captured position to status "4", refreshes the adapter and calls onOrderCountChanged(3) on
 * the host MyOrderActivity1. Any other non-null result shows the refresh toast, and a null result
 * does nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.mould.types.Tag;
import com.quarivo.f2c.widget.ToastUtils;

class CancelOrderCallback implements RequestListener {
	final MyAllOrdersActivity activity;
	final int position;
	CancelOrderCallback(MyAllOrdersActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}
	@Override
	public void onRequest(RequestParams params) {
		// With no host screen there is nowhere to toast or refresh, so the reply is dropped.
		if (activity.getActivity() == null) {
			return;
		}
		Tag result = (Tag) params.result;
		if (result != null) {
			if ("1".equals(result.value)) {
				ToastUtils.show(activity.getActivity(), R.string.order_cancel_success);
				// The row update and the count change only run while the handler field is set; the
				// success toast shows either way.
				if (activity.handler != null) {
					((OrderInfo) activity.orders.get(position)).status = "4";
					activity.adapter.notifyDataSetChanged();
					MyOrderActivity1 activity2 = (MyOrderActivity1) activity.getActivity();
					activity2.onOrderCountChanged(3);
					activity.showEmptyView();
				}
			} else {
				ToastUtils.show(activity.getActivity(), R.string.order_refresh);
			}	
		}
	}
}
