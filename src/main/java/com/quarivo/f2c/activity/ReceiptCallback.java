package com.quarivo.f2c.activity;

import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Success needs a non-null result whose JSON has cancel_result equal to "1", and every other case
 * shows the failure toast.
 */
class ReceiptCallback implements RequestListener {
	final MyAllOrdersActivity activity;
	ReceiptCallback(MyAllOrdersActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRequest(RequestParams params) {
		if (activity.getActivity() == null) {
			return;
		}
		if (params!=null && params.result != null) {
			Extra extra = (Extra) params.result;
			JSONObject jsonObject = extra.json;
			String result = null;
			if (jsonObject != null) {
				result = jsonObject.optString("cancel_result");
				if ("1".equals(result)){
					ToastUtils.show(activity.getActivity(), R.string.do_confirm_receipt_success);
					MyOrderActivity1 activity2 = (MyOrderActivity1) activity.getActivity();
					activity2.onOrderCountChanged(50);
					// Clears the list and reloads from page "0" so the changed order shows up
					// again.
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
