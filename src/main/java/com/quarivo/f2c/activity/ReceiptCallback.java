/*
 * Handles the reply to confirming receipt of an order. On success it toasts, calls
 * onOrderCountChanged(50) on the host MyOrderActivity1, clears the orders and reloads from page
 * "0".
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Tag;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Success needs a non-null result whose value is "1", and every other case shows the failure
 * toast.
 */
class ReceiptCallback implements RequestListener {
	final MyAllOrdersActivity activity;
	ReceiptCallback(MyAllOrdersActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRequest(RequestParams params) {
		// With no host screen there is nowhere to toast, so the reply is dropped.
		if (activity.getActivity() == null) {
			return;
		}
		if (params!=null && params.result != null) {
			Tag tag = (Tag) params.result;
			String result = null;
			if (tag.value != null) {
				result = tag.value;
				if ("1".equals(result)){
					ToastUtils.show(activity.getActivity(), R.string.do_confirm_receipt_success);
					MyOrderActivity1 activity2 = (MyOrderActivity1) activity.getActivity();
					activity2.onOrderCountChanged(50);
					// Cleared first, because the loaded page is appended through appendOrders and
					// would otherwise follow the old rows.
					activity.orders.clear();
					activity.loadOrders("0");		
				} else {
					ToastUtils.show(activity.getActivity(), R.string.do_confirm_receipt_fail);
				}	
			} else {
				ToastUtils.show(activity.getActivity(), R.string.do_confirm_receipt_fail);
			}		
		} else {
			ToastUtils.show(activity.getActivity(), R.string.do_confirm_receipt_fail);
		}
	}
}
